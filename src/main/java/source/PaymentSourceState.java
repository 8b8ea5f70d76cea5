package source;

/**
 * State of the payment source that a completed payment reports with (payment.state.*WithState).
 */
public abstract class PaymentSourceState {
}
