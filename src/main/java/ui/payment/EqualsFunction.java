/*
 * Two-argument Kotlin function that returns, boxed, the result of calling equals on the first
 * argument with the second. Its one shared EQUALS instance is passed twice into the CallbackHolder
 * that PaymentListAdapter builds.
 */
package ui.payment;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class EqualsFunction extends FunctionReferenceImpl implements Function2 {
    public static final EqualsFunction EQUALS;
    static {
        EqualsFunction equalsFunction = new EqualsFunction(2, Object.class, "equals", "equals(Ljava/lang/Object;)Z", 0);
        EQUALS = equalsFunction;
    }

    public EqualsFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Intrinsics.checkNotNullParameter(obj, "p0");
        return Boolean.valueOf(obj.equals(obj2));
    }
}
