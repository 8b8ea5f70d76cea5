/*
 * Declares an empty class with no fields or methods.
 */
package app.invoice.json;

public final class InvoicePaymentParamJsonCompanion {
}
