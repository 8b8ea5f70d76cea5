package response;

/**
 * Error part of a payment API response.
 */
public class ResponseError2 {
    public final Integer code;
    public final String message;
    public final String description;

    public ResponseError2(Integer code, String message, String description) {
        this.code = code;
        this.message = message;
        this.description = description;
    }
}
