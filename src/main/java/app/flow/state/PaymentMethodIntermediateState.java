/*
 * Abstract, memberless subtype of PaymentMethodState, whose instances the handler's
 * PaymentMethodState branches match.
 */
package app.flow.state;

public abstract class PaymentMethodIntermediateState extends PaymentMethodState {
}
