package enums;

/**
 * Text for the payment flow's int-coded enum values. The enums' names are not in the tree, so a
 * value is written as its code.
 */
public final class EnumUtils {
    private EnumUtils() {
    }

    public static String nameOf(int value) {
        return String.valueOf(value);
    }
}
