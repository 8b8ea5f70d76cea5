/*
 * Holds a lookup table from d_2 ordinals to switch labels, built once at class load: ordinals 0 to
 * 5 map to labels 1 to 6, and any later ordinals stay 0.
 */
package app.ui.util;

import com.sdkit.welritec.paylibnative.ui.common.d_2;

public abstract class PaymentTypeSwitchMap {
    public static final int[] paymentTypeOrdinalMap;

    // Maps enum ordinals to switch case labels.
    static {
        // Sized by the d_2 constant count; with fewer than six constants the writes below throw
        // ArrayIndexOutOfBoundsException, which the NoSuchFieldError handlers do not catch.
        int[] map = new int[d_2.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[5] = 6;
        } catch (NoSuchFieldError e) {}
        paymentTypeOrdinalMap = map;
    }
}
