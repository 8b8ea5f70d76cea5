package errors

/**
 * Thrown when a receipt is asked for before an invoice is set.
 */
object InvoiceRequiredError : IllegalStateException("Invoice is required")

/**
 * Thrown when a card-saving payment gets no form URL to continue at.
 */
object MissingFormUrlError : IllegalStateException("Form url is missing")
