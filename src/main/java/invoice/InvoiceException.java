package invoice;

/**
 * Failure of an invoice operation, carrying the ids of the invoice and purchase it concerns.
 */
public class InvoiceException extends RuntimeException {
    public final ErrorInfo errorInfo;

    public InvoiceException(String message, ErrorInfo errorInfo) {
        super(message);
        this.errorInfo = errorInfo;
    }

    public ErrorInfo getErrorInfo() {
        return this.errorInfo;
    }
}
