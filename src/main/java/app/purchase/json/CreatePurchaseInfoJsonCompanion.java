/*
 * Returns the single shared CreatePurchaseInfoJsonSerializer instance used for
 * CreatePurchaseInfoJson values.
 */
package app.purchase.json;

import kotlinx.serialization.KSerializer;

public final class CreatePurchaseInfoJsonCompanion {
    public final KSerializer serializer() {
        return CreatePurchaseInfoJsonSerializer.INSTANCE;
    }
}
