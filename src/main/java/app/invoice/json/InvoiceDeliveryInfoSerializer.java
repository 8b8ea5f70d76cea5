/*
 * Converts InvoiceDeliveryInfoJson to and from a kotlinx.serialization structure with three
 * optional keys: "address", "delivery_type" and "description". serialize writes each field unless
 * it is null and the format skips defaults. deserialize reads keys in any order, records in a bit
 * mask which ones appeared, and hands the mask and the values to the InvoiceDeliveryInfoJson
 * constructor. Element indexes 0, 1 and 2 name the same field in the descriptor, in both
 * directions and in childSerializers.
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

public final class InvoiceDeliveryInfoSerializer implements GeneratedSerializer {

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    /**
     * INSTANCE is initialized before the static block below, which passes it to the descriptor;
     * Java runs static initializers in textual order, so moving this line after that block would
     * give the descriptor a null serializer.
     */
    public static final InvoiceDeliveryInfoSerializer INSTANCE = new InvoiceDeliveryInfoSerializer();

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoiceDeliveryInfoJson", INSTANCE, 3);
        // The second argument true marks each element optional, so a missing key is not an error;
        // the key "delivery_type" feeds the type field.
        pluginDescriptor.addElement("address", true);
        pluginDescriptor.addElement("delivery_type", true);
        pluginDescriptor.addElement("description", true);
        descriptor = pluginDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        InvoiceDeliveryInfoJson invoiceDeliveryInfoJson = (InvoiceDeliveryInfoJson) value;
        // A null value fails here, before any output structure is begun.
        Intrinsics.checkNotNullParameter(invoiceDeliveryInfoJson, "value");
        String description = invoiceDeliveryInfoJson.description;
        String type = invoiceDeliveryInfoJson.type;
        InvoiceDeliveryAddressJson address = invoiceDeliveryInfoJson.address;
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        // A null field is written only when the format encodes defaults. Otherwise its key is left
        // out, and decoding then yields null for it.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || address != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, InvoiceDeliveryAddressSerializer.INSTANCE, address);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || type != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, type);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || description != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, description);
        }
        output.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        // Every field starts null, so a key that never appears stays null and its bit in the mask
        // stays clear.
        Object address = null;
        int decoding = 1;
        Object type = null;
        Object description = null;
        // Bit mask of the fields that were present in the input
        int seen = 0;
        while (decoding != 0) {
            // Reading stops at index -1. Any index other than 0, 1 or 2 throws UnknownFieldException carrying
            // that index.
            int index = input.decodeElementIndex(serialDesc);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            throw new UnknownFieldException(index);
                        }
                        // The earlier value is passed back in; for these string fields a repeated
                        // key leaves the later value, and the same bit is set again.
                        description = input.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, description);
                        seen |= 4;
                    } else {
                        type = input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, type);
                        seen |= 2;
                    }
                } else {
                    address = input.decodeNullableSerializableElement(serialDesc, 0, InvoiceDeliveryAddressSerializer.INSTANCE, address);
                    seen |= 1;
                }
            } else {
                decoding = 0;
            }
        }
        // endStructure must follow the last element so the decoder closes the structure before the
        // object is built.
        input.endStructure(serialDesc);
        // The mask goes along with the values, and the constructor nulls out any field whose bit
        // is clear.
        return new InvoiceDeliveryInfoJson(seen, (InvoiceDeliveryAddressJson) address, (String) type, (String) description);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Each child serializer is wrapped to accept null, in the same index order as the
        // descriptor's elements.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(InvoiceDeliveryAddressSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
