/*
 * Builds a form-encoded query string from a map, pairing keys and values in the map's iteration
 * order, with both encoded as UTF-8.
 */
package query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Turns query parameters into "key=value&key2=value2", URL-encoded.
 */
public final class QueryEncoder {
    private QueryEncoder() {
    }

    public static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // An '&' goes before every pair except the first; an empty map gives an empty
                // string.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                sb.append('=');
                // URLEncoder writes a space as '+', and a null key or value throws.
                sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every JVM supports UTF-8, so this wraps the checked exception in an unchecked one.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
