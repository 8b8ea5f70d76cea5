package enums;

/**
 * Names of the payment flow's int-coded enum values.
 */
public final class EnumUtils {
    private EnumUtils() {
    }

    public static String nameOf(int value) {
        return String.valueOf(value);
    }
}
