package app.invoice.json;

import kotlinx.serialization.KSerializer;

/**
 * Companion класса InvoicePaymentMethodJson, возвращающий его сериализатор
 */
public final class InvoicePaymentMethodJsonCompanion {
    /**
     * Always returns the one shared serializer instance, never a new one.
     */
    public final KSerializer serializer() {
        return InvoicePaymentMethodJsonSerializer.INSTANCE;
    }
}
