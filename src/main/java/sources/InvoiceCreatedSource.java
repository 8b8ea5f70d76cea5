package sources;

import source.PaymentSourceState;

/**
 * Source of a payment for an invoice created for a product purchase; PaymentStateHandler.createState
 * turns it into a Finishing state.
 */
public final class InvoiceCreatedSource extends PaymentSourceState {
    public final String invoiceId;
    public final String purchaseId;
    public final String productId;
    public final String orderId;
    public final Integer quantity;

    public InvoiceCreatedSource(String invoiceId, String purchaseId, String productId, String orderId, Integer quantity) {
        this.invoiceId = invoiceId;
        this.purchaseId = purchaseId;
        this.productId = productId;
        this.orderId = orderId;
        this.quantity = quantity;
    }
}
