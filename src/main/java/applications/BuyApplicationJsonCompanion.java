/*
 * Returns the single shared BuyApplicationJsonSerializer instance.
 */
package applications;

import kotlinx.serialization.KSerializer;

public final class BuyApplicationJsonCompanion {
    public final KSerializer serializer() {
        return BuyApplicationJsonSerializer.INSTANCE;
    }
}
