/*
 * serializer() returns the shared InvoiceOrderContainerJsonSerializer.INSTANCE and keeps no state
 * itself.
 */
package app.invoice.json;

import kotlinx.serialization.KSerializer;

public final class InvoiceOrderContainerSerializerAccess {
    public final KSerializer serializer() {
        return InvoiceOrderContainerJsonSerializer.INSTANCE;
    }
}
