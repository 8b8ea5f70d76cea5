package util;

/**
 * Parts of the generated hashCode methods and enum switch maps.
 */
public final class HashUtils {
    private HashUtils() {
    }

    /**
     * Adds the hash of value to result and moves it on by one field.
     */
    public static int combineHash(String value, int result) {
        return (result + value.hashCode()) * 31;
    }

    /**
     * One slot for each of the n entries of an enum.
     */
    public static int[] newArray(int n) {
        return new int[n];
    }

    /**
     * Position of a 1-based enum value.
     */
    public static int ordinal(int value) {
        return value - 1;
    }
}
