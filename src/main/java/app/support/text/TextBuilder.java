package app.support.text;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.e1c.mobile.recogn.CaptureActivity;
import com.huawei.hms.ads.fs;
import com.huawei.hms.maps.utils.LogM;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.openalliance.ad.ppskit.jj;

import h.c.b.d.g.b;
import h.c.b.d.i.a.je;
import h.c.b.d.i.i.l0;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextBuilder {
    /**
     * The map is copied first, so later changes to the argument do not show through the returned
     * read-only view.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    /**
     * Keys are boxed to Integer and put in argument order, so a repeated key keeps the later
     * value.
     */
    public static void fillIntKeyMap(int key1, HashMap map, String value1, int key2, String value2, int key3, String value3, int key4, String value4) {
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }

    /**
     * Arguments run value then key, the reverse of fillIntKeyMap; a repeated key keeps the later
     * value.
     */
    public static void fillStringKeyMap(int value1, HashMap map, String key1, int value2, String key2, int value3, String key3, int value4, String key4) {
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }

    /**
     * Appends to the caller's builder, so sb still holds the full logged text afterwards.
     */
    public static void logRemoteDebug(RemoteException remoteException, StringBuilder sb, String tag) {
        sb.append(remoteException.toString());
        LogM.d(tag, sb.toString());
    }

    public static void logRemoteError(RemoteException remoteException, StringBuilder sb, String tag) {
        sb.append(remoteException.toString());
        LogM.e(tag, sb.toString());
    }

    /**
     * Logs the exception message, not its class; a null message is appended as the text null.
     */
    public static void logExceptionFlagged(Exception exc, StringBuilder sb, String tag, boolean flag) {
        sb.append(exc.getMessage());
        h.d.h.a.a.a.a_2.d(tag, sb.toString(), flag);
    }

    public static void logWarningWithInt(String message, int value, String tag) {
        Log.w(tag, message + value);
    }

    public static void logInfoWithInt(String message, int value, String tag) {
        HMSLog.i(tag, message + value);
    }

    /**
     * Recycles the parcel after reading the binder, so the caller must not touch it again.
     */
    public static b obtainBinderFromParcel(Parcel parcel) {
        b wrapper = b.a_2.N(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static void appendIntAndLog(StringBuilder sb, int value, String tag) {
        sb.append(value);
        h.d.d.l.a.g.a_2.d(tag, sb.toString());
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

    /**
     * Only the simple class name is logged, so the exception message never reaches the log.
     */
    public static void logExceptionClassName(StringBuilder sb, String prefix, Exception exc, String tag) {
        sb.append(prefix);
        sb.append(exc.getClass().getSimpleName());
        jj.c(tag, sb.toString());
    }

    public static void appendFourStrings(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
    }

    public static void logThrowableClassName(StringBuilder sb, String prefix, Throwable th, String tag) {
        sb.append(prefix);
        sb.append(th.getClass().getSimpleName());
        jj.c(tag, sb.toString());
    }

    /**
     * Logs through fs.I, while the neighbouring helpers log through jj.c.
     */
    public static void logThrowableSimpleName(Throwable th, StringBuilder sb, String tag) {
        sb.append(th.getClass().getSimpleName());
        fs.I(tag, sb.toString());
    }

    public static void logThrowableClass(Throwable th, StringBuilder sb, String tag) {
        sb.append(th.getClass().getSimpleName());
        jj.c(tag, sb.toString());
    }

    public static void logSecurityException(GeneralSecurityException generalSecurityException, StringBuilder sb, String tag) {
        sb.append(generalSecurityException.getMessage());
        h.d.e.a.b.p(tag, sb.toString());
    }

    /**
     * The parcel that is read from is left alone here; only otherParcel goes to je.b.
     */
    public static b obtainBinderAndRecycle(Parcel parcel, Parcel otherParcel) {
        b wrapper = b.a_2.N(parcel.readStrongBinder());
        je.b(otherParcel);
        return wrapper;
    }

    /**
     * The g5 check uses checkIndex while the read uses index, so list.get can still throw
     * IndexOutOfBoundsException.
     */
    public static Object checkedListGet(l0 field, int checkIndex, List list, int index) {
        h.c.b.d.f.n.m.b.g5(field.name(), checkIndex, list);
        return list.get(index);
    }

    /**
     * The result also contains whatever sb held before this call.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.exceptionLabel());
        return sb.toString();
    }

    public static String appendExceptionClassName(Exception exc, StringBuilder sb) {
        sb.append(exc.getClass().getSimpleName());
        return sb.toString();
    }

    public static String concatStringInt(String str, int value) {
        return str + value;
    }

    /**
     * Example: value 5, start 2, scale 3, offset 1 gives (5 - 2) * 3 + 1 = 10.
     */
    public static float lerp(float value, float start, float scale, float offset) {
        return ((value - start) * scale) + offset;
    }

    /**
     * Integer math multiplies before dividing and truncates toward zero: 7 * 3 / 2 + 1 = 11. The
     * product wraps past int range, and a divisor of 0 throws ArithmeticException.
     */
    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        return ((value * multiplier) / divisor) + offset;
    }

    public static String concatStringIntString(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatStringIntStringInt(String prefix, int first, String separator, int second) {
        return prefix + first + separator + second;
    }

    public static String concatStringLong(String str, long value) {
        return str + value;
    }

    public static String concatStringLongString(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * The fragment goes in through its toString(); null arguments appear as the text null.
     */
    public static String concatStringFragmentString(String prefix, Fragment fragment, String suffix) {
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
     * Example: index 2, step 90, base 270 passes 90 to adjustRotation.
     */
    public static int adjustRotationFromOffset(int index, int step, int base, CaptureActivity captureActivity) {
        return captureActivity.adjustRotation(base - (index * step));
    }

    public static String appendIntAndString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendStringAndTwoChars(StringBuilder sb, String str, char first, char second) {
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

    /**
     * A null str is appended as the text null.
     */
    public static StringBuilder newBuilderWith(String str) {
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

    /**
     * Overflow wraps silently. Example: "a".hashCode() is 97, so seed 1 and multiplier 31 give
     * 3038.
     */
    public static int combineHash(String str, int seed, int multiplier) {
        return (str.hashCode() + seed) * multiplier;
    }

    public static StringBuilder newBuilderWithThreeStrings(String s1, String s2, String s3) {
        return new StringBuilder().append(s1).append(s2).append(s3);
    }

    public static StringBuilder newBuilderWithFiveStrings(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder().append(s1).append(s2).append(s3).append(s4).append(s5);
    }
}
