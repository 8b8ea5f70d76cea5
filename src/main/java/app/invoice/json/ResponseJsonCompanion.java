/*
 * Companion-style holder returning the shared ActionParamsDescriptor serializer instance.
 */
package app.invoice.json;

import kotlinx.serialization.KSerializer;

/**
 * Companion, возвращающий сериализатор {@link ActionParamsDescriptor}
 */
public final class ResponseJsonCompanion {
    public final KSerializer serializer() {
        return ActionParamsDescriptor.INSTANCE;
    }
}
