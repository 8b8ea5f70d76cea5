package purchase;

/**
 * State of a purchase, read by long polling.
 */
public class PurchaseStatePayload {
}
