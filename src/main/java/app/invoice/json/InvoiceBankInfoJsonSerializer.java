/*
 * Converts InvoiceBankInfoJson to and from a structured format as four optional, nullable string
 * elements: bank_name, bank_country_code, bank_country_name and bank_image. The static block
 * creates one shared INSTANCE and its descriptor. serialize writes the values in index order.
 * deserialize reads elements in whatever order the decoder yields them and sets one bit per index
 * seen in an int mask. It hands that mask to the InvoiceBankInfoJson constructor, which nulls
 * every field whose bit is missing.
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

public final class InvoiceBankInfoJsonSerializer implements GeneratedSerializer {

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    public static final InvoiceBankInfoJsonSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The descriptor is given this serializer instance. The order of the addElement calls
        // fixes indexes 0 to 3, which serialize, deserialize and childSerializers all rely on.
        // true marks each element optional, so a missing key is not an error.
        InvoiceBankInfoJsonSerializer invoiceBankInfoJsonSerializer = new InvoiceBankInfoJsonSerializer();
        INSTANCE = invoiceBankInfoJsonSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoiceBankInfoJson", invoiceBankInfoJsonSerializer, 4);
        pluginGeneratedSerialDescriptor.addElement("bank_name", true);
        pluginGeneratedSerialDescriptor.addElement("bank_country_code", true);
        pluginGeneratedSerialDescriptor.addElement("bank_country_name", true);
        pluginGeneratedSerialDescriptor.addElement("bank_image", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        InvoiceBankInfoJson value = (InvoiceBankInfoJson) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        String image = value.image;
        String countryName = value.countryName;
        String countryCode = value.countryCode;
        String bankName = value.bankName;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        // A null field is skipped unless the encoder asks for defaults to be encoded. Without that
        // setting, an object with only bankName set writes a single element.
        if (output.shouldEncodeElementDefault(desc, 0) || bankName != null) {
            output.encodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, bankName);
        }
        if (output.shouldEncodeElementDefault(desc, 1) || countryCode != null) {
            output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, countryCode);
        }
        if (output.shouldEncodeElementDefault(desc, 2) || countryName != null) {
            output.encodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, countryName);
        }
        if (output.shouldEncodeElementDefault(desc, 3) || image != null) {
            output.encodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, image);
        }
        output.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        int mask = 0;
        // reading is an int used as a flag. The loop ends when decodeElementIndex returns -1, the
        // end-of-structure marker.
        int reading = 1;
        Object bankName = null;
        Object countryCode = null;
        Object countryName = null;
        Object image = null;
        while (reading != 0) {
            int index = input.decodeElementIndex(desc);
            if (index == -1) {
                reading = 0;
            } else if (index == 0) {
                // The value decoded so far is passed back in, so a repeated key is decoded again
                // over the earlier result and its mask bit simply stays set.
                bankName = input.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, bankName);
                mask |= 1;
            } else if (index == 1) {
                countryCode = input.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, countryCode);
                mask |= 2;
            } else if (index == 2) {
                countryName = input.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, countryName);
                mask |= 4;
            } else {
                if (index != 3) {
                    // Any index outside 0 to 3 stops decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
                }
                image = input.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, image);
                mask |= 8;
            }
        }
        // The structure is closed before the object is built. Reading only bank_name and
        // bank_image gives mask 1 | 8 = 9, so countryCode and countryName end up null.
        input.endStructure(desc);
        return new InvoiceBankInfoJson((String) bankName, (String) countryCode, (String) countryName, mask, (String) image);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // One nullable string serializer per element, in descriptor order, which matches the
        // element-by-element calls in serialize and deserialize.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
