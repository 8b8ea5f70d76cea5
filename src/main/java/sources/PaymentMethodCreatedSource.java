package sources;

import source.PaymentSourceState;

/**
 * Source of a payment of a payment-method change flow: purchaseId is the initial purchase,
 * methodPurchaseId the purchase made for the new method. PaymentStateHandler.createState turns it
 * into a PaymentMethodFinishing state.
 */
public final class PaymentMethodCreatedSource extends PaymentSourceState {
    public final String invoiceId;
    public final String purchaseId;
    public final String methodPurchaseId;

    public PaymentMethodCreatedSource(String invoiceId, String purchaseId, String methodPurchaseId) {
        this.invoiceId = invoiceId;
        this.purchaseId = purchaseId;
        this.methodPurchaseId = methodPurchaseId;
    }
}
