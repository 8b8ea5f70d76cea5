/*
 * Payment result subtype with no fields of its own, exposed as one shared instance.
 */
package payment.state;

public final class DefaultState extends PaymentResult2 {
    public static final DefaultState instance = new DefaultState();
}
