/*
 * Supplies a serializer by returning the shared InvoiceParamJsonSerializer instance.
 */
package app.invoice.json;

import kotlinx.serialization.KSerializer;

public final class InvoiceParamJsonCompanion {

    public final KSerializer serializer() {
        return InvoiceParamJsonSerializer.INSTANCE;
    }
}
