/*
 * Returns the single shared ApplicationPurchaseInfoJsonSerializer instance for this model.
 */
package applications;

public final class ApplicationPurchaseInfoJsonCompanion {
    public final ln.a_2 serializer() {
        return ApplicationPurchaseInfoJsonSerializer.INSTANCE;
    }
}
