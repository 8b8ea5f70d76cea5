package paymentrequest;

/**
 * Kind of one operation of a payment request.
 */
public enum OperationType {
    PAYMENT,
    BINDING,
    PREPARE_PAYMENT,
    PAYMENT_LOYALTY_POINTS,
    RECURRENT_LOYALTY_POINTS
}
