package paymentrequest;

/**
 * One operation of a payment request: its type, the service code and the value it pays with.
 */
public final class OperationMapping {
    public final OperationType type;
    public final String code;
    public final String value;

    public OperationMapping(OperationType type, String code, String value) {
        this.type = type;
        this.code = code;
        this.value = value;
    }
}
