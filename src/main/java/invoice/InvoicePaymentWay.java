package invoice;

/**
 * One way of paying an invoice: its kind and the text the service gives with it (null when none).
 */
public final class InvoicePaymentWay {
    public final PaymentKind kind;

    public final String details;

    public InvoicePaymentWay(PaymentKind kind, String details) {
        this.kind = kind;
        this.details = details;
    }
}
