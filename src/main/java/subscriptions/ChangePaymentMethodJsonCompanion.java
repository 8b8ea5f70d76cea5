/*
 * Hands out the shared ChangePaymentMethodJsonSerializer instance for ChangePaymentMethodJson
 * values.
 */
package subscriptions;

import kotlinx.serialization.KSerializer;

public final class ChangePaymentMethodJsonCompanion {
    public final KSerializer serializer() {
        return ChangePaymentMethodJsonSerializer.INSTANCE;
    }
}
