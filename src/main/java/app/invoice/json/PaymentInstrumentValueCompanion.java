package app.invoice.json;

import kotlinx.serialization.KSerializer;

/**
 * Companion of PaymentInstrumentValue; hands out its shared serializer.
 */
public final class PaymentInstrumentValueCompanion {
    public final KSerializer serializer() {
        return PaymentInstrumentValueSerializer.INSTANCE;
    }
}
