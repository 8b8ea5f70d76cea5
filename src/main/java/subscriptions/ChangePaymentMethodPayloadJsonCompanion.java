/*
 * Returns the shared ChangePaymentMethodPayloadJsonSerializer instance used to read and write
 * payload objects.
 */
package subscriptions;

import kotlinx.serialization.KSerializer;

public final class ChangePaymentMethodPayloadJsonCompanion {
    public final KSerializer serializer() {
        return ChangePaymentMethodPayloadJsonSerializer.INSTANCE;
    }
}
