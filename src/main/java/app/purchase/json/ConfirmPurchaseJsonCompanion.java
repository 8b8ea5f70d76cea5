/*
 * Hands out the single ConfirmPurchaseJsonSerializer instance for ConfirmPurchaseJson.
 */
package app.purchase.json;

import kotlinx.serialization.KSerializer;

public final class ConfirmPurchaseJsonCompanion {
    public final KSerializer serializer() {
        return ConfirmPurchaseJsonSerializer.INSTANCE;
    }
}
