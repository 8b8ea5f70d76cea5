package app.invoice.json;

public final class PaymentMethodsContainerSerializerAccessor {
    /**
     * Hands out the shared INSTANCE rather than building a new serializer.
     */
    public final ln.a_2 serializer() {
        return InvoicePaymentMethodsContainerJsonSerializer.INSTANCE;
    }
}
