/*
 * Two stateless single-argument functions chosen by variant. Variant 0 wraps an Exception as a
 * failed result value. Any other variant turns a package name into the ComponentName of the fixed
 * push service class inside that package.
 */
package app.push;

import android.content.ComponentName;

import qm.l_2;

import rm.i;
import rm.j_2;

public final class PushServiceMapper extends j_2 implements l_2 {

    public static final PushServiceMapper MAPPER_ERROR = new PushServiceMapper(1, 0);

    public static final PushServiceMapper COMPONENT = new PushServiceMapper(1, 1);

    public final int variant;

    public PushServiceMapper(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                Exception exception = (Exception) obj;
                i.e(exception, "it");
                em.i failure = em.a_2.b(exception);
                return new em.j_2(failure);
            }
            default: {
                String packageName = (String) obj;
                i.e(packageName, "packageName");
                // For a package name a.b, the component is package a.b with the fixed PushService
                // class, whatever app a.b is.
                return new ComponentName(packageName, "com.vk.push.pushsdk.ipc.PushService");
            }
        }
    }
}
