package app.invoice.json;

/**
 * Companion класса InvoicePurchaserJson, возвращающий его сериализатор
 */
public final class InvoicePurchaserJsonCompanion {
    /**
     * Always returns the one shared serializer instance, never a new one.
     */
    public final ln.a_2 serializer() {
        return InvoicePurchaserJsonSerializer.INSTANCE;
    }
}
