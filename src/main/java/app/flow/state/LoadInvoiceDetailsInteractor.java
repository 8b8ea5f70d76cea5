/*
 * Holds the invoice repository, the payment state handler and its own action queue, which the load
 * extension uses to log each request before fetching details from invoiceHolder.
 */
package app.flow.state;

/**
 * Loads the details of the invoice the payment sheet shows.
 */
public final class LoadInvoiceDetailsInteractor {
    public final app.invoice.InvoiceRepository invoiceHolder;
    public final PaymentStateHandler welritecStateManager;
    public final actions.ActionQueue actionQueue = new actions.ActionQueue();

    public LoadInvoiceDetailsInteractor(app.invoice.InvoiceRepository invoiceHolder, PaymentStateHandler welritecStateManager,
            logging.LoggerFactory loggerFactory) {
        this.invoiceHolder = invoiceHolder;
        this.welritecStateManager = welritecStateManager;
    }
}
