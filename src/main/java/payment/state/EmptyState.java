/*
 * Payment result subtype with no fields of its own, exposed as one shared instance.
 */
package payment.state;

public final class EmptyState extends PaymentResult2 {
    public static final EmptyState instance = new EmptyState();
}
