/*
 * Ordinal-to-case tables read by a switch. Each table is sized by HashUtils.newArray and filled
 * with 1, 2, … in slot order, so slot 2 of productTypeIndices holds 3, which PurchaseMapper turns
 * into SUBSCRIPTION.
 */
package app.mapping;

import util.HashUtils;

public abstract class ProductTypeMap {
    public static final int[] productTypeIndices;
    public static final int[] purchaseStateIndices;

    static {
        // Every store has its own try, so a NoSuchFieldError skips only that slot and leaves it at
        // 0, which lands in a switch's default branch.
        int[] indices = new int[HashUtils.newArray(4).length];
        try {
            indices[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            indices[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            indices[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            indices[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        productTypeIndices = indices;
        // Second table, sized by HashUtils.newArray(2); its two slots map to 1 and 2.
        int[] stateIndices = new int[HashUtils.newArray(2).length];
        try {
            stateIndices[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            stateIndices[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        purchaseStateIndices = stateIndices;
    }
}
