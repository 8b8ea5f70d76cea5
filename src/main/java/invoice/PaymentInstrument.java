package invoice;

/**
 * Base of the invoice's payment instrument (SbolPayPayment, WebPayment).
 */
public abstract class PaymentInstrument {
}
