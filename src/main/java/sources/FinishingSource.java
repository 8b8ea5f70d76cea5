package sources;

import source.PaymentSourceState;

/**
 * Source of a payment of an application flow; PaymentStateHandler.createState turns it into an
 * ApplicationFinishing state.
 */
public final class FinishingSource extends PaymentSourceState {
    public final String invoiceId;
    public final String purchaseId;
    public final String applicationId;

    public FinishingSource(String invoiceId, String purchaseId, String applicationId) {
        this.invoiceId = invoiceId;
        this.purchaseId = purchaseId;
        this.applicationId = applicationId;
    }
}
