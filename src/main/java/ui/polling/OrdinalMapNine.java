/*
 * Static switch tables, filled once in the static initializer.
 */
package ui.polling;

/** Switch tables mapping the ordinals of a four-value and a nine-value enum to case numbers. */
public abstract class OrdinalMapNine {
    public static final int[] ordinalsOfFour;
    public static final int[] ordinalsOfNine;

    static {
        // Ordinal n maps to case n + 1, e.g. ordinal 3 to case 4. The array length comes from
        // HashUtils.newArray, not from the literal.
        int[] fourMap = new int[util.HashUtils.newArray(4).length];
        try {
            fourMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fourMap[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fourMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            fourMap[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        ordinalsOfFour = fourMap;

        int[] nineMap = new int[util.HashUtils.newArray(9).length];
        // Case numbers follow a different order from ordinals: ordinal 2 gets case 1, ordinal 6
        // case 2, ordinal 0 case 7 and ordinal 1 case 9.
        try {
            nineMap[2] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            nineMap[6] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            nineMap[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            nineMap[4] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            nineMap[5] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            nineMap[7] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            nineMap[0] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            nineMap[8] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            nineMap[1] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        ordinalsOfNine = nineMap;
    }
}
