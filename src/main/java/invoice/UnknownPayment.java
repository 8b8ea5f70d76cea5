/*
 * Stateless PaymentAction variant, used through its single INSTANCE field.
 */
package invoice;

public final class UnknownPayment extends PaymentAction {
    public static final UnknownPayment INSTANCE = new UnknownPayment();
}
