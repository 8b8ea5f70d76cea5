/*
 * Returns the INSTANCE field of InvoicePurchaserJsonSerializer on every call, creating nothing
 * new.
 */
package app.invoice.json;

import kotlinx.serialization.KSerializer;

public final class InvoicePurchaserSerializerAccessor {
    public final KSerializer serializer() {
        return InvoicePurchaserJsonSerializer.INSTANCE;
    }
}
