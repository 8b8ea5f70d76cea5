/*
 * Defines integer result codes and a read-only lookup from each code to its name string, with
 * fallback text for any code not in the table.
 */
package app.location.error;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ErrorCodes {
    // success/error code
    public static final int SUCCESS = 0;
    public static final int INTERNAL_ERROR = 10000;
    public static final int ARGUMENTS_EMPTY = 10100;
    public static final int NOT_YET_SUPPORTED = 10806;
    public static final int AGC_CHECK_FAIL = 10808;
    public static final Map<Integer, String> errorMessages;

    static {
        Map<Integer, String> maps = new HashMap<>();
        maps.put(SUCCESS, "SUCCESS");
        maps.put(INTERNAL_ERROR, "INTERNAL_ERROR");
        maps.put(ARGUMENTS_EMPTY, "ARGUMENTS_EMPTY");
        maps.put(NOT_YET_SUPPORTED, "NOT_YET_SUPPORTED");
        maps.put(AGC_CHECK_FAIL, "AGC_CHECK_FAIL");
        // The wrapper makes the shared map read-only, so callers cannot add or change entries
        // after class initialisation.
        errorMessages = Collections.unmodifiableMap(maps);
    }

    public static String getErrorMessage(int errorCode) {
        String msg = errorMessages.get(errorCode);
        // Never returns null: a code with no entry yields fallback text, for example 12345 gives
        // "unknown error code:12345".
        return null == msg ? "unknown error code:" + errorCode : msg;
    }
}
