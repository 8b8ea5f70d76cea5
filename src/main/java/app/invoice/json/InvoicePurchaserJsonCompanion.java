package app.invoice.json;

import kotlinx.serialization.KSerializer;

/**
 * Companion класса InvoicePurchaserJson, возвращающий его сериализатор
 */
public final class InvoicePurchaserJsonCompanion {
    /**
     * Always returns the one shared serializer instance, never a new one.
     */
    public final KSerializer serializer() {
        return InvoicePurchaserJsonSerializer.INSTANCE;
    }
}
