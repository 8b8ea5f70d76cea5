/*
 * Supplies seven shared one-argument functions, noOp0 to noOp6, each of which accepts Unit and
 * returns Unit.INSTANCE with no other effect. The case index only picks a switch branch, and every
 * branch does the same thing, so the instances behave identically.
 */
package app.billing2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpFunction extends Lambda implements Function1 {
    /**
     * Arity 1 is passed to Lambda for every instance; indexes 0 through 5 have their own branches
     * and 6 falls to default.
     */
    public static final NoOpFunction noOp0 = new NoOpFunction(1, 0);
    public static final NoOpFunction noOp1 = new NoOpFunction(1, 1);
    public static final NoOpFunction noOp2 = new NoOpFunction(1, 2);
    public static final NoOpFunction noOp3 = new NoOpFunction(1, 3);
    public static final NoOpFunction noOp4 = new NoOpFunction(1, 4);
    public static final NoOpFunction noOp5 = new NoOpFunction(1, 5);
    public static final NoOpFunction noOp6 = new NoOpFunction(1, 6);
    public final int caseIndex;
    public NoOpFunction(int arity, int caseIndex) {
        super(arity);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object object) {
        // The argument is cast to Unit before the switch, so any other type fails with
        // ClassCastException whatever the index is.
        Unit it = (Unit) object;
        int caseIndex = this.caseIndex;
        switch (caseIndex) {
            case 0:
                // checkNotNullParameter throws when the argument is null, so null fails here just
                // as a non-Unit object fails at the cast.
                Intrinsics.checkNotNullParameter(it, "it");
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(it, "it");
                return Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter(it, "it");
                return Unit.INSTANCE;
            case 3:
                Intrinsics.checkNotNullParameter(it, "it");
                return Unit.INSTANCE;
            case 4:
                Intrinsics.checkNotNullParameter(it, "it");
                return Unit.INSTANCE;
            case 5:
                Intrinsics.checkNotNullParameter(it, "it");
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(it, "it");
                return Unit.INSTANCE;
        }
    }
}
