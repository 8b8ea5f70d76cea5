/*
 * Builds, once at class load, a five-slot table from position to case number.
 */
package deeplink.result;

import util.HashUtils;

// maps enum ordinals to the case numbers of a switch
public abstract class ResultOrdinalMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Only the length of the array from HashUtils.newArray(5) is used, and any slot left unset
        // stays 0.
        int[] iArr = new int[HashUtils.newArray(5).length];
        $EnumSwitchMapping$0 = iArr;
        try {
            // The stored values swap positions 1 and 2: 0 maps to 1, 1 to 3, 2 to 2, 3 to 4 and 4
            // to 5.
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $EnumSwitchMapping$0[2] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $EnumSwitchMapping$0[1] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $EnumSwitchMapping$0[3] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $EnumSwitchMapping$0[4] = 5;
        } catch (NoSuchFieldError unused5) {
        }
    }
}
