package screen;

/**
 * The error message a payment-sheet screen shows.
 */
public final class ErrorMessage {
    public static final ErrorMessage instance = new ErrorMessage();
}
