package app.invoice.json;

import kotlinx.serialization.KSerializer;

/**
 * Companion of PaymentSystemOrderId; hands out its shared serializer.
 */
public final class PaymentSystemOrderIdCompanion {
    public final KSerializer serializer() {
        return PaymentSystemOrderIdSerializer.INSTANCE;
    }
}
