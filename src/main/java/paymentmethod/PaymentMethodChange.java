package paymentmethod;

/**
 * Ids of the purchase and invoice a change of payment method was made for.
 */
public final class PaymentMethodChange {
    public final String purchaseId;
    public final String invoiceId;

    public PaymentMethodChange(String purchaseId, String invoiceId) {
        this.purchaseId = purchaseId;
        this.invoiceId = invoiceId;
    }
}
