package app.invoice.json;

/**
 * Companion, возвращающий сериализатор {@link InvoiceDeliveryInfoSerializer}
 */
public final class PaymentInfoJson {
    /**
     * Returns the shared serializer instance; this class holds no state.
     */
    public final ln.a_2 serializer() {
        return InvoiceDeliveryInfoSerializer.INSTANCE;
    }
}
