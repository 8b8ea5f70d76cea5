/*
 * Returns the same static InvoiceDeliveryInfoSerializer.INSTANCE on every call, without creating a
 * new serializer.
 */
package app.invoice.json;

import kotlinx.serialization.KSerializer;

public final class InvoiceDeliveryInfoSerializerAccessor {
    public final KSerializer serializer() {
        return InvoiceDeliveryInfoSerializer.INSTANCE;
    }
}
