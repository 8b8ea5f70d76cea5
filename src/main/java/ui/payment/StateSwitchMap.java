/*
 * Builds a lookup table sized to the number of PaymentInternalState values, in which slots 0 to 5
 * hold 1 to 6 in order and any later slot stays 0. Each write runs in its own NoSuchFieldError
 * handler.
 */
package ui.payment;

import app.state.PaymentInternalState;

public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$app$state$PaymentInternalState;

    static {
        int[] iArr = new int[PaymentInternalState.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$state$PaymentInternalState = iArr;
    }
}
