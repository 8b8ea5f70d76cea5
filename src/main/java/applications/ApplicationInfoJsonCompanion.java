/*
 * Hands out the single shared ApplicationInfoJsonSerializer instance for ApplicationInfoJson.
 */
package applications;

public final class ApplicationInfoJsonCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return ApplicationInfoJsonSerializer.INSTANCE;
    }
}
