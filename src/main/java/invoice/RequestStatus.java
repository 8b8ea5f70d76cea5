package invoice;

/**
 * States of a background request, as the enum numbers Invoice.loyaltyInfoState holds.
 */
public final class RequestStatus {
    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;

    private RequestStatus() {
    }
}
