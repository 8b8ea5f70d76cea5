package purchase;

/**
 * State of a purchase, read by long polling.
 */
public class PurchaseStatePayload {
    // the purchase state, a 1-based enum value
    public final int state;
    // the service's message for the user, or null
    public final String message;

    public PurchaseStatePayload(int state, String message) {
        this.state = state;
        this.message = message;
    }
}
