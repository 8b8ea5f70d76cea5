/*
 * Builds two lookup tables once at class load, one for each of two switches. The first has five
 * slots and the second has four, with sizes taken from the lengths of arrays returned by
 * HashUtils.newArray.
 */
package deeplink.result;

import util.HashUtils;

// maps enum ordinals to the case numbers of two switches
public abstract class StateOrdinalMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] iArr = new int[HashUtils.newArray(5).length];
        $EnumSwitchMapping$0 = iArr;
        try {
            // Holds the same values as the table in ResultOrdinalMap: 0 maps to 1, 1 to 3, 2 to 2,
            // 3 to 4 and 4 to 5.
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
        // The second table is a plain shift, where entry i holds i+1 for i from 0 to 3.
        int[] iArr2 = new int[HashUtils.newArray(4).length];
        $EnumSwitchMapping$1 = iArr2;
        try {
            // A slot this block never writes keeps the default 0 of a new int array.
            iArr2[0] = 1;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            $EnumSwitchMapping$1[1] = 2;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            $EnumSwitchMapping$1[2] = 3;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            $EnumSwitchMapping$1[3] = 4;
        } catch (NoSuchFieldError unused9) {
        }
    }
}
