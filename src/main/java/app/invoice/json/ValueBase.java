/*
 * Abstract parent of UnknownValue, carrying only one shared companion instance.
 */
package app.invoice.json;

public abstract class ValueBase {

    public static final InvoicePaymentParamJsonCompanion Companion = new InvoicePaymentParamJsonCompanion();
}
