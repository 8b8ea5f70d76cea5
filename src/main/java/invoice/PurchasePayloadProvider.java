package invoice;

/**
 * A response that may carry the payload of a purchase.
 */
public interface PurchasePayloadProvider {
    Object getPurchasePayload();
}
