/*
 * Holds a read-only map from integer error codes to names, filled once when the class loads
 * through MapUtil.putEntries. describe returns the name for a code, or a prefixed fallback text
 * for any code not in the map.
 */
package app.errors2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ads.MapUtil;
import util.StringUtils;

public abstract class ErrorCodes {

    public static final Map messages;
    static {
        final HashMap map = new HashMap();

        MapUtil.putEntries(0, map, "SUCCESS", 10000, "INTERNAL_ERROR");

        MapUtil.putEntries(10100, map, "SCAN_RESULT_ERROR", 11000, "LOCATION_CLOUD_ERROR");

        messages = Collections.unmodifiableMap(map);
    }

    public static String describe(final int i) {
        final String s = (String)ErrorCodes.messages.get(i);
        // Codes missing from the map never yield null; they get the fallback text built from the
        // code.
        if(s == null) {
            return StringUtils.withPrefix(i, "unknown error code:");
        }
        return s;
    }
}
