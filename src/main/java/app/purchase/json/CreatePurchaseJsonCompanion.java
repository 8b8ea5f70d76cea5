package app.purchase.json;

/**
 * Hands out the shared serializer; every call returns the same instance.
 */
public final class CreatePurchaseJsonCompanion {
    public final ln.a_2 serializer() {
        return CreatePurchaseJsonSerializer.INSTANCE;
    }
}
