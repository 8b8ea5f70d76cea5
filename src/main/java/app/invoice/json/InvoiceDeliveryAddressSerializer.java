/*
 * Converts InvoiceDeliveryAddressJson to and from a structured format with kotlinx.serialization.
 * It uses one shared instance and one descriptor of three optional nullable string elements:
 * country, city and address at indices 0, 1 and 2. deserialize reads elements in whatever order
 * the decoder reports, records which ones appeared in a bitmask, and passes that mask to the
 * InvoiceDeliveryAddressJson constructor. serialize writes each element only when it is non-null
 * or the format asks for defaults.
 */
package app.invoice.json;

import kotlin.jvm.internal.Intrinsics;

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

public final class InvoiceDeliveryAddressSerializer implements GeneratedSerializer {

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    /**
     * Single shared instance; the static block creates it before the descriptor, which takes it as
     * the owning serializer.
     */
    public static final InvoiceDeliveryAddressSerializer INSTANCE;

    /**
     * Element order here fixes the indices used by childSerializers, deserialize and serialize, so
     * adding or reordering elements must change all four together.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        InvoiceDeliveryAddressSerializer invoiceDeliveryAddressJsonSerializer = new InvoiceDeliveryAddressSerializer();
        INSTANCE = invoiceDeliveryAddressJsonSerializer;
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoiceDeliveryAddressJson", invoiceDeliveryAddressJsonSerializer, 3);
        // The true flag marks the element optional, so input that lacks it still decodes.
        generatedDescriptor.addElement("country", true);
        generatedDescriptor.addElement("city", true);
        generatedDescriptor.addElement("address", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // One nullable string serializer per element, in descriptor order.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(descriptor2);
        Object address = null;
        Object city = null;
        Object country = null;
        boolean reading = true;
        // Bit 1 marks country, 2 marks city and 4 marks address; for input that carries only city
        // and address, the mask ends as 6.
        int seenMask = 0;
        while (reading) {
            // An index of -1 means the decoder has no more elements, and the loop ends.
            int index = compositeDecoderBeginStructure.decodeElementIndex(descriptor2);
            if (index != -1) {
                if (index == 0) {
                    country = compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, country);
                    seenMask |= 1;
                } else if (index == 1) {
                    city = compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, city);
                    seenMask |= 2;
                } else {
                    if (index != 2) {
                        // An index outside 0 to 2 throws UnknownFieldException instead of being
                        // skipped.
                        throw new UnknownFieldException(index);
                    }
                    address = compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, address);
                    seenMask |= 4;
                }
            } else {
                reading = false;
            }
        }
        // endStructure must follow the loop so the decoder can finish the enclosing object.
        compositeDecoderBeginStructure.endStructure(descriptor2);
        return new InvoiceDeliveryAddressJson(seenMask, (String) country, (String) city, (String) address);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        InvoiceDeliveryAddressJson invoiceDeliveryAddressJson = (InvoiceDeliveryAddressJson) obj;
        // A null value is rejected with an exception before anything is written.
        Intrinsics.checkNotNullParameter(invoiceDeliveryAddressJson, "value");
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeEncoder encoderBeginStructure = encoder.beginStructure(descriptor2);
        String str = invoiceDeliveryAddressJson.country;
        // With a format that does not encode defaults, a null country is left out entirely; a
        // non-null one is always written.
        if (encoderBeginStructure.shouldEncodeElementDefault(descriptor2, 0) || str != null) {
            encoderBeginStructure.encodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, str);
        }
        String str2 = invoiceDeliveryAddressJson.city;
        if (encoderBeginStructure.shouldEncodeElementDefault(descriptor2, 1) || str2 != null) {
            encoderBeginStructure.encodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, str2);
        }
        String str3 = invoiceDeliveryAddressJson.address;
        if (encoderBeginStructure.shouldEncodeElementDefault(descriptor2, 2) || str3 != null) {
            encoderBeginStructure.encodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, str3);
        }
        encoderBeginStructure.endStructure(descriptor2);
    }
}
