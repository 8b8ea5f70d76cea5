/*
 * Builds a lookup table sized to the number of TransactionState values, where slot 3 holds 1, slot
 * 1 holds 2 and slot 2 holds 3, and every other slot stays 0. Each write runs in its own
 * NoSuchFieldError handler.
 */
package app.enums;

import app.transaction.TransactionState;

public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$app$transaction$TransactionState = new int[TransactionState.values().length];

    static {
        try {
            TransactionState transactionState = TransactionState.UNKNOWN;
            $SwitchMap$app$transaction$TransactionState[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            TransactionState transactionState2 = TransactionState.UNKNOWN;
            $SwitchMap$app$transaction$TransactionState[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            TransactionState transactionState3 = TransactionState.UNKNOWN;
            $SwitchMap$app$transaction$TransactionState[2] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
