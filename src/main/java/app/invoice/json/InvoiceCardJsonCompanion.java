package app.invoice.json;

/**
 * Holds no state; serializer() always returns the shared singleton.
 */
public final class InvoiceCardJsonCompanion {

    public final ln.a_2 serializer() {
        return InvoiceCardJsonSerializer.INSTANCE;
    }
}
