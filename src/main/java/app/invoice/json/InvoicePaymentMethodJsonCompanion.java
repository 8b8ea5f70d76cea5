package app.invoice.json;

/**
 * Companion класса InvoicePaymentMethodJson, возвращающий его сериализатор
 */
public final class InvoicePaymentMethodJsonCompanion {
    /**
     * Always returns the one shared serializer instance, never a new one.
     */
    public final ln.a_2 serializer() {
        return InvoicePaymentMethodJsonSerializer.INSTANCE;
    }
}
