/*
 * Coroutine continuation for AppLifecycleListener.execute. On resume, invokeSuspend saves the
 * result and sets label's sign bit. It then re-enters execute with null, false, null and itself as
 * the arguments.
 */
package billing;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationStateN extends ContinuationImpl {
    public AppLifecycleListener listener;
    public Object result;
    public int label;
    public final AppLifecycleListener owner;

    public ContinuationStateN(AppLifecycleListener instance, ContinuationImpl completion) {
        super(completion);
        this.owner = instance;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner.execute(null, false, null, this);
    }
}
