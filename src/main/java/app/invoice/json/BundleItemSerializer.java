/*
 * Converts BundleItem to and from a kotlinx.serialization structure with four elements: name,
 * quantity, amount and vat_rate. serialize writes only the fields that are set, unless the encoder
 * asks for default values. deserialize takes the elements in whatever order the decoder yields
 * them and records each one it sees in a bit mask. It then hands the raw values and that mask to
 * the BundleItem constructor, which nulls every field whose bit is clear. The shared INSTANCE and
 * descriptor are built once in the static initializer and used by both directions.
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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.DoubleSerializer;

/**
 * Serializer of BundleItem, one position of an order's bundle. Every element is optional; the element index n is bit
 * 1 << n of the presence mask.
 */
public final class BundleItemSerializer implements GeneratedSerializer {
    public static final BundleItemSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        INSTANCE = new BundleItemSerializer();
        // Each addElement call fixes an element's index by its position: name 0, quantity 1,
        // amount 2, vat_rate 3. These indices must match the cases in serialize, deserialize and
        // childSerializers. The true flag marks the element optional, so a missing key is not an
        // error.
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.BundleItem", INSTANCE, 4);
        desc.addElement("name", true);
        desc.addElement("quantity", true);
        desc.addElement("amount", true);
        desc.addElement("vat_rate", true);
        descriptor = desc;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // One serializer per element, in index order. Each is wrapped with getNullable so that
        // every field accepts null.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE), BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE), BuiltinSerializersKt.getNullable(VatRateSerializer.INSTANCE)};
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        BundleItem value = (BundleItem) obj;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        // A null field is skipped unless the encoder is set to write defaults. For example, an
        // item with only name and amount set produces just those two keys.
        if (output.shouldEncodeElementDefault(desc, 0) || value.name != null) {
            output.encodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, value.name);
        }
        if (output.shouldEncodeElementDefault(desc, 1) || value.quantity != null) {
            output.encodeNullableSerializableElement(desc, 1, DoubleSerializer.INSTANCE, value.quantity);
        }
        if (output.shouldEncodeElementDefault(desc, 2) || value.amount != null) {
            output.encodeNullableSerializableElement(desc, 2, LongSerializer.INSTANCE, value.amount);
        }
        if (output.shouldEncodeElementDefault(desc, 3) || value.vatRate != null) {
            output.encodeNullableSerializableElement(desc, 3, VatRateSerializer.INSTANCE, value.vatRate);
        }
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
        int seen = 0;
        boolean reading = true;
        while (reading) {
            // Returns the index of the next element found in the input, or -1 once the structure
            // has no more; keys may arrive in any order.
            int index = input.decodeElementIndex(desc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    v0 = input.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, v0);
                    // Bit 0 records that name was present even when its value was null, so the
                    // constructor keeps the decoded value.
                    seen |= 1;
                    break;
                case 1:
                    v1 = input.decodeNullableSerializableElement(desc, 1, DoubleSerializer.INSTANCE, v1);
                    seen |= 2;
                    break;
                case 2:
                    v2 = input.decodeNullableSerializableElement(desc, 2, LongSerializer.INSTANCE, v2);
                    seen |= 4;
                    break;
                case 3:
                    v3 = input.decodeNullableSerializableElement(desc, 3, VatRateSerializer.INSTANCE, v3);
                    seen |= 8;
                    break;
                default:
                    // Any index other than -1 to 3 ends decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(desc);
        // Example: input holding only quantity and vat_rate gives seen = 2 | 8 = 10, so name and
        // amount stay null.
        return new BundleItem(seen, (String) v0, (Double) v1, (Long) v2, (invoice2.VatRate) v3);
    }
}
