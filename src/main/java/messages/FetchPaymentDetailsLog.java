/*
 * Fixed debug messages for loading invoice details: an updating and completed pair for the single
 * fetch, and updating, completed and failure for the full fetch.
 */
package messages;

/**
 * Debug-log messages of loading the invoice details.
 */
public enum FetchPaymentDetailsLog {
    FETCH_INVOICE_DETAILS_UPDATING("fetchInvoiceDetails updating"),
    FETCH_INVOICE_DETAILS_COMPLETED("fetchInvoiceDetails completed"),
    FETCH_ALL_INVOICE_DETAILS_UPDATING("fetchAllInvoiceDetails updating"),
    FETCH_ALL_INVOICE_DETAILS_COMPLETED("fetchAllInvoiceDetails completed"),
    FETCH_ALL_INVOICE_DETAILS_FAILURE("fetchAllInvoiceDetails failure");

    public final String message;

    FetchPaymentDetailsLog(String message) {
        this.message = message;
    }

    /**
     * Returns the stored text rather than the constant name, so FETCH_ALL_INVOICE_DETAILS_FAILURE
     * logs as fetchAllInvoiceDetails failure.
     */
    @Override
    public String toString() {
        return message;
    }
}
