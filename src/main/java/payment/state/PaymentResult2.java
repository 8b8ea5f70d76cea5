package payment.state;

/**
 * Base of a payment step's result: ContentState, DefaultState, EmptyState, ErrorState.
 */
public abstract class PaymentResult2 {
}
