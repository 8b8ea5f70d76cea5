/*
 * Companion-style holder whose only method returns the shared InvoiceDeliveryInfoSerializer
 * instance.
 */
package app.invoice.json;

import kotlinx.serialization.KSerializer;

/**
 * Companion, возвращающий сериализатор {@link InvoiceDeliveryInfoSerializer}
 */
public final class PaymentInfoJson {
    public final KSerializer serializer() {
        return InvoiceDeliveryInfoSerializer.INSTANCE;
    }
}
