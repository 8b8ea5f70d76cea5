package sources;

import source.PaymentSourceState;

/**
 * Source of a payment started for an existing invoice; PaymentStateHandler.createState turns it
 * into an InvoiceFinishing state.
 */
public final class InvoiceStartedSource extends PaymentSourceState {
    public final String invoiceId;

    public InvoiceStartedSource(String invoiceId) {
        this.invoiceId = invoiceId;
    }
}
