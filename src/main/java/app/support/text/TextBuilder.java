/*
 * Static helpers that build strings, fill maps, log a warning or compute small formulas, each a
 * single step over StringBuilder appends, string concatenation, HashMap puts or arithmetic.
 * Builders passed in are changed in place. The methods that return a String return everything the
 * builder holds, including text appended before the call, not only the new parts.
 */
package app.support.text;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.e1c.mobile.recogn.CaptureActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TextBuilder {
    /**
     * The copy is made before wrapping, so later changes to the caller's map don't show through,
     * though keys and values are shared.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    /**
     * Keys are boxed to Integer. A repeated key keeps the value written last, so if key3 equals
     * key1, value1 is lost.
     */
    public static void fillIntKeyMap(int key1, HashMap map, String value1, int key2, String value2, int key3, String value3, int key4, String value4) {
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }

    /**
     * Parameters alternate an int value and then a String key, the reverse of fillIntKeyMap. A
     * repeated key again keeps the last value.
     */
    public static void fillStringKeyMap(int value1, HashMap map, String key1, int value2, String key2, int value3, String key3, int value4, String key4) {
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }

    public static void logWarningWithInt(String message, int value, String tag) {
        // The number follows the message with no separator, so "count=" and 5 log "count=5".
        Log.w(tag, message + value);
    }

    public static void appendStringCharString(StringBuilder sb, String first, char separator, String second) {
        sb.append(first);
        sb.append(separator);
        sb.append(second);
    }

    public static void appendStringLongString(StringBuilder sb, String prefix, long value, String suffix) {
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
    }

    public static void appendFourStrings(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
    }

    public static String appendExceptionClassName(Exception exc, StringBuilder sb) {
        // Only the simple class name is appended, without the package.
        sb.append(exc.getClass().getSimpleName());
        return sb.toString();
    }

    public static String concatStringInt(String str, int value) {
        return str + value;
    }

    public static float lerp(float value, float start, float scale, float offset) {
        // For example, value 5, start 2, scale 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
        return ((value - start) * scale) + offset;
    }

    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        // Multiplying before the integer division keeps precision, but value * multiplier can
        // overflow int, and divisor 0 throws ArithmeticException. For example, 7, 3, 2, 1 give 21
        // / 2 + 1 = 11.
        return ((value * multiplier) / divisor) + offset;
    }

    public static String concatStringIntString(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatStringIntStringInt(String prefix, int first, String separator, int second) {
        // For example, "size ", 3, "x", 4 give "size 3x4".
        return prefix + first + separator + second;
    }

    public static String concatStringLong(String str, long value) {
        return str + value;
    }

    public static String concatStringLongString(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatStringFragmentString(String prefix, Fragment fragment, String suffix) {
        // The fragment appears through its toString(), and a null fragment becomes "null".
        return prefix + fragment + suffix;
    }

    public static String concatTwoStrings(String s1, String s2) {
        return s1 + s2;
    }

    public static String concatThreeStrings(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }

    public static String concatFourStrings(String s1, String s2, String s3, String s4) {
        return s1 + s2 + s3 + s4;
    }

    public static String concatFiveStrings(String s1, String s2, String s3, String s4, String s5) {
        return s1 + s2 + s3 + s4 + s5;
    }

    public static String appendIntAndChar(StringBuilder sb, int value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Example: index 2, step 90, base 270 passes 90 to adjustForNaturalOrientation.
     */
    public static int adjustRotationFromOffset(int index, int step, int base, CaptureActivity captureActivity) {
        // Negative angles are passed on unchanged. For example, index 4, step 90 and base 270 pass
        // -90.
        return captureActivity.adjustForNaturalOrientation(base - (index * step));
    }

    public static String appendIntAndString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendStringAndTwoChars(StringBuilder sb, String str, char first, char second) {
        // Each char is appended as a character, not as its numeric code.
        sb.append(str);
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String s1, String s2) {
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    public static String appendFourStringsToString(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
        return sb.toString();
    }

    public static String appendThrowableClassName(Throwable th, StringBuilder sb) {
        sb.append(th.getClass().getSimpleName());
        return sb.toString();
    }

    public static StringBuilder newBuilderWith(String str) {
        // Each newBuilder helper returns the builder open for further appends.
        return new StringBuilder().append(str);
    }

    public static StringBuilder newBuilderWithIntString(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderWithIntsAndStrings(String prefix, int first, String separator, int second, String suffix) {
        return new StringBuilder().append(prefix).append(first).append(separator).append(second).append(suffix);
    }

    public static StringBuilder newBuilderWithLong(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderWithTwoStrings(String s1, String s2) {
        return new StringBuilder().append(s1).append(s2);
    }

    public static int combineHash(String str, int seed, int multiplier) {
        // A null str throws NullPointerException, and int overflow wraps silently. For example,
        // "a" has hashCode 97, so seed 3 and multiplier 31 give 3100.
        return (str.hashCode() + seed) * multiplier;
    }

    public static StringBuilder newBuilderWithThreeStrings(String s1, String s2, String s3) {
        return new StringBuilder().append(s1).append(s2).append(s3);
    }

    public static StringBuilder newBuilderWithFiveStrings(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder().append(s1).append(s2).append(s3).append(s4).append(s5);
    }
}
