package result;

/**
 * The result screen's mode that shows a message.
 */
public final class ResultMessage {
    public final String message;

    public ResultMessage(String message) {
        this.message = message;
    }
}
