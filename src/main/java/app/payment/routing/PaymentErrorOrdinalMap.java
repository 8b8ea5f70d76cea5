/*
 * Builds once, at class load, the table PaymentErrorRouter indexes by a deeplink state's ordinal
 * to choose its switch case: ordinals 0 to 4 give cases 5, 1, 2, 4 and 3.
 */
package app.payment.routing;

import util.HashUtils;

/**
 * Switch map from deeplink result state ordinals to the cases used in {@link PaymentErrorRouter}.
 */
public abstract class PaymentErrorOrdinalMap {

    public static final int[] ordinals;

    static {
        // Its length comes from HashUtils.newArray(5); entries not set below stay 0.
        int[] map = new int[HashUtils.newArray(5).length];
        try {
            map[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[4] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[0] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        ordinals = map;
    }

}
