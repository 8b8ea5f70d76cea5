package app.invoice.json;

/**
 * Holds no state; serializer() always returns one shared singleton.
 */
public final class InvoiceBankInfoJsonCompanion {

    public final ln.a_2 serializer() {
        return InvoicePaymentInfoJsonSerializer.INSTANCE;
    }
}
