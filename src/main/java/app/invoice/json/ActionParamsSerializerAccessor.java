/*
 * Returns the INSTANCE field of ActionParamsJsonSerializer on every call.
 */
package app.invoice.json;

import kotlinx.serialization.KSerializer;

public final class ActionParamsSerializerAccessor {
    public final KSerializer serializer() {
        return ActionParamsJsonSerializer.INSTANCE;
    }
}
