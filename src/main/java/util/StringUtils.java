package util;

/**
 * Finishes the text of the generated toString methods.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Appends the last value and the closing character, and returns the built text.
     */
    public static String appendAndBuild(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    /**
     * Appends the last value and the closing text, and returns the built text.
     */
    public static String appendTail(StringBuilder sb, Object value, String tail) {
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }

    /**
     * Adds the hash of value to result and multiplies by factor.
     */
    public static int addHash(int result, int factor, String value) {
        return (result + value.hashCode()) * factor;
    }

    /**
     * The prefix followed by the number.
     */
    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }
}
