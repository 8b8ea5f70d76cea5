package app.invoice.json;

import kotlinx.serialization.KSerializer;

/**
 * Companion of InvoiceOrderContainerJson; hands out its shared serializer.
 */
public final class InvoiceOrderContainerCompanion {
    public final KSerializer serializer() {
        return InvoiceOrderContainerSerializer.INSTANCE;
    }
}
