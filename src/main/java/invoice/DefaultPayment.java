/*
 * Stateless PaymentAction variant reached through its single INSTANCE field.
 */
package invoice;

public final class DefaultPayment extends PaymentAction {
    public static final DefaultPayment INSTANCE = new DefaultPayment();
}
