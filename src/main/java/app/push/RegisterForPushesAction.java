/*
 * Two-argument function that registers for pushes with a provider. It takes the PushProvider and
 * an AsyncCallback, null-checks both, and calls registerForPushes with the captured key and the
 * registrar's token. The token is read on each call, not at construction, so later changes to
 * registrar.token are picked up.
 */
package app.push;

import com.vk.push.core.base.AsyncCallback;
import com.vk.push.core.push.PushProvider;

import qm.p_2;

import rm.i;
import rm.j_2;

public final class RegisterForPushesAction extends j_2 implements p_2 {

    public final String key;

    public final PushRegistrar registrar;

    public RegisterForPushesAction(String key, PushRegistrar registrar) {
        super(2);
        this.key = key;
        this.registrar = registrar;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        try {
            PushProvider pushProvider = (PushProvider) obj;
            AsyncCallback callback = (AsyncCallback) obj2;
            i.e(pushProvider, "service");
            i.e(callback, "callback");
            String token = this.registrar.token;
            pushProvider.registerForPushes(this.key, token, callback);
            return em.p_2.a;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions from the provider call without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates with its own
        // type, and the declared RuntimeException return is never produced.
        throw (T) thrown;
    }
}
