package app.invoice.json;

import kotlinx.serialization.KSerializer;

/**
 * Companion of InvoicePaymentParamJsonPaymentType; hands out its shared serializer.
 */
public final class InvoicePaymentParamJsonPaymentTypeCompanion {
    public final KSerializer serializer() {
        return InvoicePaymentParamJsonPaymentTypeSerializer.INSTANCE;
    }
}
