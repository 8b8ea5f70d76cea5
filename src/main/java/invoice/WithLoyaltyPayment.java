package invoice;

/**
 * Payment action of a card payment combined with loyalty points; it needs no further step.
 */
public final class WithLoyaltyPayment extends PaymentAction {
    public static final WithLoyaltyPayment INSTANCE = new WithLoyaltyPayment();
}
