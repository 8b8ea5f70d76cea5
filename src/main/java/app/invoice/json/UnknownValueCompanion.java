package app.invoice.json;

import kotlinx.serialization.KSerializer;

/**
 * Companion of UnknownValue; hands out its shared serializer.
 */
public final class UnknownValueCompanion {
    public final KSerializer serializer() {
        return UnknownValueSerializer.INSTANCE;
    }
}
