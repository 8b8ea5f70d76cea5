/*
 * serializer() hands back the shared ErrorJsonSerializer.INSTANCE and keeps no state of its own.
 */
package app.invoice.json;

import kotlinx.serialization.KSerializer;

public final class ErrorJsonCompanion {
    public final KSerializer serializer() {
        return ErrorJsonSerializer.INSTANCE;
    }
}
