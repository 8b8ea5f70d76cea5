/*
 * Kotlinx serializer for the invoice payment method object, with three optional nullable elements:
 * a payment method type under "method", and the strings "action" and "disclaimer". The static
 * descriptor fixes these as element indexes 0, 1 and 2, and deserialize, serialize and
 * childSerializers all depend on that same order. Decoding collects whichever elements arrive,
 * together with a bit mask of which ones they were, and passes both to the
 * InvoicePaymentMethodJson constructor. Encoding leaves out null elements unless the format asks
 * for defaults. The companion returns the single shared INSTANCE.
 */
package app.invoice.json;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlin.jvm.internal.Intrinsics;



/**
 * Преобразует метод оплаты в его JSON-представление и обратно чтобы использовать при сериализации
 */
public final class InvoicePaymentMethodJsonSerializer implements GeneratedSerializer {

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // Delegates to the library default, since the class has no type parameters.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
    public static final InvoicePaymentMethodJsonSerializer INSTANCE = new InvoicePaymentMethodJsonSerializer();

    /**
     * Built once in the static block below and shared by every encode and decode call.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    /**
     * Возвращает десериализованный метод оплаты
     *
     * @param decoder декодер, из которого читается метод оплаты
     * @return десериализованный метод оплаты
     * @throws UnknownFieldException если встретился неизвестный индекс поля
     */
    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        // beginStructure is paired with endStructure below. In between, the decoder yields element
        // indexes in the order they appear in the input.
        CompositeDecoder composite = decoder.beginStructure(desc);
        Object method = null;
        Object action = null;
        Object disclaimer = null;
        // Bit mask of decoded elements: 1 for method, 2 for action, 4 for disclaimer. An input
        // that holds only "action" yields 2.
        int seen = 0;
        int running = 1;
        while (running != 0) {

            // -1 is the library's end-of-structure marker and ends the loop. Any index other than
            // -1, 0, 1 or 2 throws UnknownFieldException.
            int index = composite.decodeElementIndex(desc);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            throw new UnknownFieldException(index);
                        } else {
                            disclaimer = composite.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, disclaimer);
                            seen |= 4;
                        }
                    } else {
                        action = composite.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, action);
                        seen |= 2;
                    }
                } else {
                    method = composite.decodeNullableSerializableElement(desc, 0, PaymentMethodSerializer.INSTANCE, method);
                    seen |= 1;
                }
            } else {
                running = 0;
            }
        }
        composite.endStructure(desc);
        // An element that never appeared stays null, and its bit stays clear in the mask.
        return new InvoicePaymentMethodJson(seen, (PaymentMethod) method, (String) action, (String) disclaimer);
    }

    /**
     * Возвращает сериализаторы полей, допускающие null: тип метода оплаты, действие и дисклеймер
     */
    @Override
    public final KSerializer[] childSerializers() {
        // The order must match the descriptor indexes: method type first, then action, then
        // disclaimer. Each is wrapped so that it accepts null.
        KSerializer typeSerializer = BuiltinSerializersKt.getNullable(PaymentMethodSerializer.INSTANCE);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{typeSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        InvoicePaymentMethodJson invoicePaymentMethodJson = (InvoicePaymentMethodJson) obj;
        Intrinsics.checkNotNullParameter(invoicePaymentMethodJson, "value");
        String disclaimer = invoicePaymentMethodJson.disclaimer;
        String action = invoicePaymentMethodJson.action;
        // The model field is named type, but it is written as element 0, "method", which is what
        // deserialize reads back.
        PaymentMethod type = invoicePaymentMethodJson.type;

        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        // A null field is written only when the format encodes defaults; otherwise it is left out.
        if (output.shouldEncodeElementDefault(desc, 0) || type != null) {
            output.encodeNullableSerializableElement(desc, 0, PaymentMethodSerializer.INSTANCE, type);
        }
        if (output.shouldEncodeElementDefault(desc, 1) || action != null) {
            output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, action);
        }
        if (output.shouldEncodeElementDefault(desc, 2) || disclaimer != null) {
            output.encodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, disclaimer);
        }
        output.endStructure(desc);
    }

    static {
        // The three elements are added in index order. The true flag marks each as optional, so a
        // missing key is not an error when decoding.
        PluginGeneratedSerialDescriptor descriptor2 = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePaymentMethodJson", INSTANCE, 3);
        descriptor2.addElement("method", true);
        descriptor2.addElement("action", true);
        descriptor2.addElement("disclaimer", true);
        descriptor = descriptor2;
    }
}
