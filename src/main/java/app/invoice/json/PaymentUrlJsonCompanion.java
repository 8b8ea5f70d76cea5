package app.invoice.json;

import kotlinx.serialization.KSerializer;

/**
 * Companion of PaymentUrlJson; hands out its shared serializer.
 */
public final class PaymentUrlJsonCompanion {
    public final KSerializer serializer() {
        return PaymentUrlJsonSerializer.INSTANCE;
    }
}
