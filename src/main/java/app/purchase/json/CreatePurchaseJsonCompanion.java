/*
 * Hands out the single CreatePurchaseJsonSerializer instance for CreatePurchaseJson.
 */
package app.purchase.json;

import kotlinx.serialization.KSerializer;

public final class CreatePurchaseJsonCompanion {
    public final KSerializer serializer() {
        return CreatePurchaseJsonSerializer.INSTANCE;
    }
}
