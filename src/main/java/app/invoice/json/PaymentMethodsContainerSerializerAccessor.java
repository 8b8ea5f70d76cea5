/*
 * Returns the same static InvoicePaymentMethodsContainerJsonSerializer.INSTANCE on every call, the
 * serializer for the container holding the "methods" list.
 */
package app.invoice.json;

import kotlinx.serialization.KSerializer;

public final class PaymentMethodsContainerSerializerAccessor {
    public final KSerializer serializer() {
        return InvoicePaymentMethodsContainerJsonSerializer.INSTANCE;
    }
}
