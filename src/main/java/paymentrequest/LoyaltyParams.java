package paymentrequest;

/**
 * Loyalty part of a payment request: the host app's id of the user.
 */
public final class LoyaltyParams {
    public final String userUid;

    public LoyaltyParams(String userUid) {
        this.userUid = userUid;
    }
}
