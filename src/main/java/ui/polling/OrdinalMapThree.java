package ui.polling;

/** Switch table mapping the ordinals of a three-value enum to case numbers. */
public abstract class OrdinalMapThree {
    public static final int[] ordinals;

    static {
        // The table is sized from the enum's value count. Case numbers start at 1, so an entry
        // left at 0 matches no case.
        int[] result = new int[util.HashUtils.newArray(3).length];
        try {
            result[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            result[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            result[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        ordinals = result;
    }
}
