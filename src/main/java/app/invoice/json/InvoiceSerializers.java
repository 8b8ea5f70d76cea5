/*
 * Returns the shared serializer for delivery address JSON objects.
 */
package app.invoice.json;

import kotlinx.serialization.KSerializer;

public final class InvoiceSerializers {

    public final KSerializer serializer() {
        return InvoiceDeliveryAddressSerializer.INSTANCE;
    }
}
