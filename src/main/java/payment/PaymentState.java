package payment;

/**
 * Base of the states a payment finishes with.
 */
public abstract class PaymentState {
}
