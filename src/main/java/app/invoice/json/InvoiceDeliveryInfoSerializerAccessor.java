package app.invoice.json;

public final class InvoiceDeliveryInfoSerializerAccessor {
    /**
     * Hands out the holder's INSTANCE field rather than building a serializer.
     */
    public final ln.a_2 serializer() {
        return InvoiceDeliveryInfoSerializerHolder.INSTANCE;
    }
}
