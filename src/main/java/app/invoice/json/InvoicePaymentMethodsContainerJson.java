package app.invoice.json;

import java.util.List;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;

/**
 * The payment_methods element of the invoice-details response: the list of ways the invoice can be
 * paid.
 */
public final class InvoicePaymentMethodsContainerJson {
    public static final PaymentMethodsContainerSerializerAccessor Companion = new PaymentMethodsContainerSerializerAccessor();
    public static final KSerializer[] childSerializers = {new ArrayListSerializer(InvoicePaymentMethodJsonSerializer.INSTANCE)};
    public final List methods;

    /**
     * Bit 0 of the mask marks methods as present; when it is clear, methods stays null.
     */
    public InvoicePaymentMethodsContainerJson(int seen, List methods) {
        if ((seen & 1) == 0) {
            this.methods = null;
        } else {
            this.methods = methods;
        }
    }
}
