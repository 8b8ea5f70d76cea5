/*
 * serializer() returns the shared RequestSmsJsonSerializer.INSTANCE; nothing else is held here.
 */
package app.invoice.json;

import kotlinx.serialization.KSerializer;

public final class PostInvoiceJsonSerializerAccess {
    public final KSerializer serializer() {
        return RequestSmsJsonSerializer.INSTANCE;
    }
}
