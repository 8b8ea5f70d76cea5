package app.invoice.json;

import kotlinx.serialization.KSerializer;

/**
 * Companion of DeeplinkJson; hands out its shared serializer.
 */
public final class DeeplinkJsonCompanion {
    public final KSerializer serializer() {
        return DeeplinkJsonSerializer.INSTANCE;
    }
}
