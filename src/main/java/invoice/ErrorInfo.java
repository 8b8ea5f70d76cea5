package invoice;

/**
 * Ids of the invoice and purchase an InvoiceException was raised for.
 */
public final class ErrorInfo {
    public final String invoiceId;
    public final String purchaseId;

    public ErrorInfo(String invoiceId, String purchaseId) {
        this.invoiceId = invoiceId;
        this.purchaseId = purchaseId;
    }
}
