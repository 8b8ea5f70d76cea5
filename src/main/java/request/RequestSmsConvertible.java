package request;

import java.text.ParseException;

/**
 * A payment API response body that converts itself, with the request meta, into its response model.
 */
public interface RequestSmsConvertible {
    Object convert(RequestMeta meta) throws ParseException;
}
