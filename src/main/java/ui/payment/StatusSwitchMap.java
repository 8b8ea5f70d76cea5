/*
 * Builds a lookup table sized to the number of PaymentWay values, where slot 1 holds 1, slot 5
 * holds 2, slot 3 holds 3, slot 0 holds 4, slot 2 holds 5 and slot 4 holds 6. Each write runs in
 * its own NoSuchFieldError handler.
 */
package ui.payment;

import app.torlanor.PaymentWay;

public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$app$torlanor$PaymentWay;

    static {
        int[] iArr = new int[PaymentWay.values().length];
        try {
            iArr[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[5] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[0] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[2] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[4] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$torlanor$PaymentWay = iArr;
    }
}
