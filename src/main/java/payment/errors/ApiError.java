package payment.errors;

/**
 * Error answered by the payment API: its HTTP status, the description and the details it gave
 * (each null when absent).
 */
public final class ApiError extends RuntimeException {
    private final Integer statusCode;
    private final String errorDescription;
    private final String errorDetails;

    public ApiError(Integer statusCode, String errorDescription, String errorDetails) {
        super(errorDescription);
        this.statusCode = statusCode;
        this.errorDescription = errorDescription;
        this.errorDetails = errorDetails;
    }

    public Integer statusCode() {
        return statusCode;
    }

    public String errorDescription() {
        return errorDescription;
    }

    public String errorDetails() {
        return errorDetails;
    }
}
