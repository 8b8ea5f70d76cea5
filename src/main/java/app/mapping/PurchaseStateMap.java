/*
 * Ordinal-to-case table for purchase states, used by PurchaseMapper and sized by
 * HashUtils.newArray(9). Slots are filled out of order, so index and case differ: slot 2 holds 1
 * (CONFIRMED), slot 0 holds 2 (CREATED) and slot 4 holds 9 (PAUSED). A NoSuchFieldError skips only
 * its own slot, leaving it 0.
 */
package app.mapping;

import util.HashUtils;

public abstract class PurchaseStateMap {
    public static final int[] purchaseStateIndices;

    static {
        int[] indices = new int[HashUtils.newArray(9).length];
        try {
            indices[2] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            indices[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            indices[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            indices[1] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            indices[5] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            indices[6] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            indices[7] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            indices[8] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            indices[4] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        purchaseStateIndices = indices;
    }
}
