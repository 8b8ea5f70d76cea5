package app.invoice.json;

/**
 * Holds no state; serializer() always returns the shared singleton.
 */
public final class InvoiceParamJsonCompanion {

    public final ln.a_2 serializer() {
        return InvoiceParamJsonSerializer.INSTANCE;
    }
}
