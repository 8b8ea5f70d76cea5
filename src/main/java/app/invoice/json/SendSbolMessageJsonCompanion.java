/*
 * Gives callers SendSbolMessageJsonSerializer.INSTANCE, so no call builds a new serializer.
 */
package app.invoice.json;

import kotlinx.serialization.KSerializer;

public final class SendSbolMessageJsonCompanion {
    public final KSerializer serializer() {
        return SendSbolMessageJsonSerializer.INSTANCE;
    }
}
