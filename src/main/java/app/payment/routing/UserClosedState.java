package app.payment.routing;

import payment.PaymentState;

/**
 * Error state for a payment closed by the user.
 */
public final class UserClosedState extends PaymentState {
    /**
     * This state has no fields, so one shared instance serves every use.
     */
    public final static UserClosedState INSTANCE = new UserClosedState();
}
