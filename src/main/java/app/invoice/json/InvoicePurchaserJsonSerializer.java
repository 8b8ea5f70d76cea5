/*
 * Kotlinx serializer for the invoice purchaser object, with three optional nullable string
 * elements: "email", "phone" and "contact". The descriptor built in the static block gives them
 * indexes 0, 1 and 2, and every method here uses that order. Decoding gathers the elements present
 * and a bit mask of them for the InvoicePurchaserJson constructor. Encoding writes a null element
 * only when the format encodes defaults. The companion hands out the one shared INSTANCE.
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
 * Преобразует данные покупателя в JSON-представление и обратно чтобы использовать при сериализации
 */
public final class InvoicePurchaserJsonSerializer implements GeneratedSerializer {

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // Falls back to the library default, as there are no type parameters.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
    public static final InvoicePurchaserJsonSerializer INSTANCE = new InvoicePurchaserJsonSerializer();

    /**
     * Filled by the static block once INSTANCE exists, because the descriptor refers to INSTANCE.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    /**
     * Возвращает десериализованные данные покупателя
     *
     * @param decoder декодер, из которого читаются данные покупателя
     * @return десериализованные данные покупателя
     * @throws UnknownFieldException если встретился неизвестный индекс поля
     */
    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        // The structure is opened here and closed by endStructure after the loop. Elements may
        // arrive in any order.
        CompositeDecoder composite = decoder.beginStructure(desc);
        Object email = null;
        Object phone = null;
        Object contact = null;
        // Bit 1 marks email, 2 phone and 4 contact. For example, input with email and contact
        // gives seen = 5.
        int seen = 0;
        int running = 1;
        while (running != 0) {
            // The loop runs until the end marker -1. An index other than 0, 1 or 2 throws
            // UnknownFieldException.
            int index = composite.decodeElementIndex(desc);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            throw new UnknownFieldException(index);
                        } else {
                            contact = composite.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, contact);
                            seen |= 4;
                        }
                    } else {
                        phone = composite.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, phone);
                        seen |= 2;
                    }
                } else {
                    email = composite.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, email);
                    seen |= 1;
                }
            } else {
                running = 0;
            }
        }
        composite.endStructure(desc);
        // A missing element stays null and its bit stays clear in the mask passed to the
        // constructor.
        return new InvoicePurchaserJson(seen, (String) email, (String) phone, (String) contact);
    }

    /**
     * Возвращает сериализаторы полей, допускающие null: почта, телефон и контакт покупателя
     */
    @Override
    public final KSerializer[] childSerializers() {
        // The same nullable string serializer is used for all three elements, in descriptor order:
        // email, phone, contact.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        InvoicePurchaserJson invoicePurchaserJson = (InvoicePurchaserJson) obj;
        Intrinsics.checkNotNullParameter(invoicePurchaserJson, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        String contact = invoicePurchaserJson.contact;
        String phone = invoicePurchaserJson.phone;
        // All three values are read before anything is written. Each one is then emitted under its
        // own index.
        String email = invoicePurchaserJson.email;
        // A null field is written only when the format encodes defaults; otherwise it is left out.
        if (output.shouldEncodeElementDefault(desc, 0) || email != null) {
            output.encodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, email);
        }
        if (output.shouldEncodeElementDefault(desc, 1) || phone != null) {
            output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, phone);
        }
        if (output.shouldEncodeElementDefault(desc, 2) || contact != null) {
            output.encodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, contact);
        }
        output.endStructure(desc);
    }

    static {
        // Three optional elements in index order, so any of them may be absent from the input
        // without error.
        PluginGeneratedSerialDescriptor descriptor2 = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePurchaserJson", INSTANCE, 3);
        descriptor2.addElement("email", true);
        descriptor2.addElement("phone", true);
        descriptor2.addElement("contact", true);
        descriptor = descriptor2;
    }
}
