package screen;

/**
 * The notice a payment-sheet screen shows.
 */
public final class NoticeMessage {
    public static final NoticeMessage instance = new NoticeMessage();
}
