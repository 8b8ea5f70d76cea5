/*
 * Converts InvoiceDetailsJson objects to and from an encoded form such as JSON, using the
 * kotlinx.serialization Encoder and Decoder interfaces. A single shared INSTANCE owns one static
 * descriptor that lists thirteen keyed elements. getDescriptor, serialize and deserialize all
 * refer to elements by their position in that descriptor, so four things must stay aligned: the
 * descriptor order, the childSerializers array, the encode branches and the decode cases.
 * serialize writes non-null elements in descriptor order. deserialize reads keys in whatever order
 * the input gives, collects them into locals and a presence mask, and then builds the object with
 * one constructor call. The invoice element is handled by InvoiceOrderContainerSerializer, which
 * in turn hands its order element to InvoiceOrderContainerJsonSerializer.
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
import kotlinx.serialization.internal.IntSerializer;

/**
 * Serializer of InvoiceDetailsJson, the body of the invoice-details answer (GET smartpay/v1/invoices/{id}). Every
 * element is optional; the element index n is bit 1 << n of the presence mask.
 */
public final class InvoiceDetailsJsonSerializer implements GeneratedSerializer {
    public static final InvoiceDetailsJsonSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // This must be assigned first, because the descriptor constructed next is passed INSTANCE;
        // if the two statements were swapped, the descriptor would receive null.
        INSTANCE = new InvoiceDetailsJsonSerializer();
        // The element count 13 must equal the number of addElement calls that follow. Each key
        // string is the exact key read from and written to the input, and true marks the element
        // as optional, so input that lacks the key still decodes.
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoiceDetailsJson", INSTANCE, 13);
        desc.addElement("application_code", true);
        desc.addElement("application_name", true);
        desc.addElement("owner_code", true);
        desc.addElement("owner_name", true);
        desc.addElement("invoice_id", true);
        desc.addElement("invoice_date", true);
        desc.addElement("invoice_status", true);
        desc.addElement("image", true);
        desc.addElement("invoice", true);
        desc.addElement("cards", true);
        desc.addElement("payment_methods", true);
        desc.addElement("payment_info", true);
        desc.addElement("error", true);
        // desc is a local until every element is added, so the static field is set only once the
        // descriptor is complete.
        descriptor = desc;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // This is the library default for a class without type parameters, and it yields an empty
        // array.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(InvoiceOrderContainerSerializer.INSTANCE), BuiltinSerializersKt.getNullable(InvoiceDetailsJson.childSerializers[9]), BuiltinSerializersKt.getNullable(InvoicePaymentMethodsContainerJsonSerializer.INSTANCE), BuiltinSerializersKt.getNullable(InvoicePaymentInfoJsonSerializer.INSTANCE), BuiltinSerializersKt.getNullable(request.RequestSmsErrorSerializer.INSTANCE)};
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        InvoiceDetailsJson value = (InvoiceDetailsJson) obj;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        if (output.shouldEncodeElementDefault(desc, 0) || value.applicationCode != null) {
            output.encodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, value.applicationCode);
        }
        if (output.shouldEncodeElementDefault(desc, 1) || value.applicationName != null) {
            output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, value.applicationName);
        }
        if (output.shouldEncodeElementDefault(desc, 2) || value.ownerCode != null) {
            output.encodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, value.ownerCode);
        }
        if (output.shouldEncodeElementDefault(desc, 3) || value.ownerName != null) {
            output.encodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, value.ownerName);
        }
        if (output.shouldEncodeElementDefault(desc, 4) || value.invoiceId != null) {
            output.encodeNullableSerializableElement(desc, 4, IntSerializer.INSTANCE, value.invoiceId);
        }
        if (output.shouldEncodeElementDefault(desc, 5) || value.invoiceDate != null) {
            output.encodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, value.invoiceDate);
        }
        if (output.shouldEncodeElementDefault(desc, 6) || value.invoiceStatus != null) {
            output.encodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, value.invoiceStatus);
        }
        if (output.shouldEncodeElementDefault(desc, 7) || value.image != null) {
            output.encodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, value.image);
        }
        if (output.shouldEncodeElementDefault(desc, 8) || value.invoice != null) {
            // The nested invoice container is written through InvoiceOrderContainerSerializer, the
            // same serializer that childSerializers lists at position 8 and that deserialize uses.
            output.encodeNullableSerializableElement(desc, 8, InvoiceOrderContainerSerializer.INSTANCE, value.invoice);
        }
        if (output.shouldEncodeElementDefault(desc, 9) || value.cards != null) {
            // This uses the same stored serializer as childSerializers position 9; changing only
            // this line would make the descriptor's view of cards differ from what is written.
            output.encodeNullableSerializableElement(desc, 9, InvoiceDetailsJson.childSerializers[9], value.cards);
        }
        if (output.shouldEncodeElementDefault(desc, 10) || value.paymentMethods != null) {
            output.encodeNullableSerializableElement(desc, 10, InvoicePaymentMethodsContainerJsonSerializer.INSTANCE, value.paymentMethods);
        }
        if (output.shouldEncodeElementDefault(desc, 11) || value.paymentInfo != null) {
            output.encodeNullableSerializableElement(desc, 11, InvoicePaymentInfoJsonSerializer.INSTANCE, value.paymentInfo);
        }
        if (output.shouldEncodeElementDefault(desc, 12) || value.error != null) {
            output.encodeNullableSerializableElement(desc, 12, request.RequestSmsErrorSerializer.INSTANCE, value.error);
        }
        // This closes the structure opened by beginStructure and must follow the last element
        // write.
        output.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        Object v0 = null;
        Object v1 = null;
        Object v2 = null;
        Object v3 = null;
        Object v4 = null;
        Object v5 = null;
        Object v6 = null;
        Object v7 = null;
        Object v8 = null;
        Object v9 = null;
        Object v10 = null;
        Object v11 = null;
        Object v12 = null;
        int seen = 0;
        boolean reading = true;
        while (reading) {
            // decodeElementIndex returns the descriptor index of the next key, or -1 (DECODE_DONE)
            // when the object has no more keys.
            int index = input.decodeElementIndex(desc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    // The value read so far is passed in as the previous value for this element,
                    // and the returned value replaces v0. For a string element, a repeated key
                    // therefore leaves the last decoded value.
                    v0 = input.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, v0);
                    seen |= 1;
                    break;
                case 1:
                    v1 = input.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, v1);
                    seen |= 2;
                    break;
                case 2:
                    v2 = input.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, v2);
                    seen |= 4;
                    break;
                case 3:
                    v3 = input.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, v3);
                    seen |= 8;
                    break;
                case 4:
                    v4 = input.decodeNullableSerializableElement(desc, 4, IntSerializer.INSTANCE, v4);
                    seen |= 16;
                    break;
                case 5:
                    v5 = input.decodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, v5);
                    seen |= 32;
                    break;
                case 6:
                    v6 = input.decodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, v6);
                    seen |= 64;
                    break;
                case 7:
                    v7 = input.decodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, v7);
                    seen |= 128;
                    break;
                case 8:
                    v8 = input.decodeNullableSerializableElement(desc, 8, InvoiceOrderContainerSerializer.INSTANCE, v8);
                    seen |= 256;
                    break;
                case 9:
                    // Decoding here goes through the same stored list serializer that serialize
                    // uses for cards, so both directions agree on the list's element type.
                    v9 = input.decodeNullableSerializableElement(desc, 9, InvoiceDetailsJson.childSerializers[9], v9);
                    seen |= 512;
                    break;
                case 10:
                    v10 = input.decodeNullableSerializableElement(desc, 10, InvoicePaymentMethodsContainerJsonSerializer.INSTANCE, v10);
                    seen |= 1024;
                    break;
                case 11:
                    v11 = input.decodeNullableSerializableElement(desc, 11, InvoicePaymentInfoJsonSerializer.INSTANCE, v11);
                    seen |= 2048;
                    break;
                case 12:
                    v12 = input.decodeNullableSerializableElement(desc, 12, request.RequestSmsErrorSerializer.INSTANCE, v12);
                    seen |= 4096;
                    break;
                default:
                    // Any index outside 0 to 12 names an element this descriptor does not define,
                    // so decoding stops with UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        // The structure is ended before the object is built, so the decoder finishes the object in
        // the input before a result is returned.
        input.endStructure(desc);
        // The mask is passed first, so the constructor receives both the values and the record of
        // which keys were read. A key sent as an explicit null and a key that is missing both
        // leave null in the local, and the two cases differ only in seen.
        return new InvoiceDetailsJson(seen, (String) v0, (String) v1, (String) v2, (String) v3, (Integer) v4, (String) v5, (String) v6, (String) v7, (InvoiceOrderContainerJson) v8, (java.util.List) v9, (InvoicePaymentMethodsContainerJson) v10, (InvoicePaymentInfoJson) v11, (request.RequestSmsError) v12);
    }
}
