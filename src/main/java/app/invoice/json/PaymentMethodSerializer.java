/*
 * Exposes the lazily built serializer of PaymentMethod as a static constant, fetched once when
 * this class loads.
 */
package app.invoice.json;

import kotlinx.serialization.KSerializer;

/**
 * The shared serializer of PaymentMethod.
 */
public final class PaymentMethodSerializer {
    public static final KSerializer INSTANCE = PaymentMethod.Companion.serializer();

    private PaymentMethodSerializer() {
    }
}
