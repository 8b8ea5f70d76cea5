package paymentrequest;

/**
 * Switch table of the payment operation kinds (invoice.PaymentOperation.operation, by ordinal) to
 * the cases that pick their OperationType: 1 PAYMENT, 2 PREPARE_PAYMENT, 3 PAYMENT_LOYALTY_POINTS,
 * 4 RECURRENT_LOYALTY_POINTS.
 */
public final class OperationWhenMappings {
    public static final int[] operationTypes = {1, 2, 3, 4};

    private OperationWhenMappings() {
    }
}
