package invoice;

/**
 * Base of what a confirmed payment asks the sheet to do next (DefaultPayment, UnknownPayment).
 */
public abstract class PaymentAction {
}
