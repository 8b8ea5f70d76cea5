/*
 * Hands out the shared InvoiceBankInfoJsonSerializer instance as the serializer.
 */
package app.invoice.json;

import kotlinx.serialization.KSerializer;

public final class JsonSerializerProvider {
    public final KSerializer serializer() {
        return InvoiceBankInfoJsonSerializer.INSTANCE;
    }
}
