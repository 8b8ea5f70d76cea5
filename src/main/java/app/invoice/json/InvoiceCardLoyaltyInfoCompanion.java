package app.invoice.json;

import kotlinx.serialization.KSerializer;

/**
 * Companion of InvoiceCardLoyaltyInfo; hands out its shared serializer.
 */
public final class InvoiceCardLoyaltyInfoCompanion {
    public final KSerializer serializer() {
        return InvoiceCardLoyaltyInfoSerializer.INSTANCE;
    }
}
