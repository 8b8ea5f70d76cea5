package app.billing2;

import em.p_2;

import qm.l_2;

import rm.i;
import rm.j_2;

/**
 * Seven shared one-argument functions that differ only in caseIndex. Every case does the same
 * thing, so the index has no effect on the result.
 */
public final class NoOpFunction extends j_2 implements l_2 {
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
        // The argument is cast to p_2 before the switch, so any other type fails with
        // ClassCastException whatever the index is.
        p_2 it = (p_2) object;
        int caseIndex = this.caseIndex;
        switch (caseIndex) {
            case 0:
                i.e(it, "it");
                return p_2.a;
            case 1:
                i.e(it, "it");
                return p_2.a;
            case 2:
                i.e(it, "it");
                return p_2.a;
            case 3:
                i.e(it, "it");
                return p_2.a;
            case 4:
                i.e(it, "it");
                return p_2.a;
            case 5:
                i.e(it, "it");
                return p_2.a;
            default:
                i.e(it, "it");
                return p_2.a;
        }
    }
}
