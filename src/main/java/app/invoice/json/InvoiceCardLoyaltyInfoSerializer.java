/*
 * Converts InvoiceCardLoyaltyInfo to and from an eleven-element structure in which every element
 * is optional and nullable. serialize walks the elements in index order and writes each one that
 * is non-null, or each one when the encoder writes defaults. deserialize keeps one slot per
 * element, sets bit 1 << index for each element it meets, and passes the eleven values with the
 * mask to the InvoiceCardLoyaltyInfo constructor. The index order fixed in the static initializer
 * must match childSerializers, the serialize checks, the deserialize cases and the constructor's
 * argument order.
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
import kotlinx.serialization.internal.DoubleSerializer;

/**
 * Serializer of InvoiceCardLoyaltyInfo, the loyalty element of a card. Every element is optional; the element index n is
 * bit 1 << n of the presence mask the model constructor takes.
 */
public final class InvoiceCardLoyaltyInfoSerializer implements GeneratedSerializer {
    public static final InvoiceCardLoyaltyInfoSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        INSTANCE = new InvoiceCardLoyaltyInfoSerializer();
        // Eleven elements, all added with true (optional), so any subset of keys, including none,
        // decodes. Inserting or reordering an addElement call shifts every later index and its
        // mask bit.
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoiceCardLoyaltyInfo", INSTANCE, 11);
        desc.addElement("service_code", true);
        desc.addElement("service_name", true);
        desc.addElement("change_rate", true);
        desc.addElement("balance", true);
        desc.addElement("min_amount", true);
        desc.addElement("max_amount", true);
        desc.addElement("visual_amount", true);
        desc.addElement("action", true);
        desc.addElement("visual_label", true);
        desc.addElement("action_message", true);
        desc.addElement("image", true);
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
        // Eleven nullable serializers, in index order: two strings, a double, three ints, then
        // five strings.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        InvoiceCardLoyaltyInfo value = (InvoiceCardLoyaltyInfo) obj;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        // Every element follows this pattern: a null value is left out of the output unless the
        // encoder is set to write defaults.
        if (output.shouldEncodeElementDefault(desc, 0) || value.serviceCode != null) {
            output.encodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, value.serviceCode);
        }
        if (output.shouldEncodeElementDefault(desc, 1) || value.serviceName != null) {
            output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, value.serviceName);
        }
        if (output.shouldEncodeElementDefault(desc, 2) || value.changeRate != null) {
            // change_rate is a nullable Double; when it is null and defaults are off, it is
            // omitted rather than written as null.
            output.encodeNullableSerializableElement(desc, 2, DoubleSerializer.INSTANCE, value.changeRate);
        }
        if (output.shouldEncodeElementDefault(desc, 3) || value.balance != null) {
            // balance, min_amount and max_amount (indices 3 to 5) are nullable ints.
            output.encodeNullableSerializableElement(desc, 3, IntSerializer.INSTANCE, value.balance);
        }
        if (output.shouldEncodeElementDefault(desc, 4) || value.minAmount != null) {
            output.encodeNullableSerializableElement(desc, 4, IntSerializer.INSTANCE, value.minAmount);
        }
        if (output.shouldEncodeElementDefault(desc, 5) || value.maxAmount != null) {
            output.encodeNullableSerializableElement(desc, 5, IntSerializer.INSTANCE, value.maxAmount);
        }
        if (output.shouldEncodeElementDefault(desc, 6) || value.visualAmount != null) {
            // visual_amount is a string, unlike the numeric min and max amounts.
            output.encodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, value.visualAmount);
        }
        if (output.shouldEncodeElementDefault(desc, 7) || value.action != null) {
            output.encodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, value.action);
        }
        if (output.shouldEncodeElementDefault(desc, 8) || value.visualLabel != null) {
            output.encodeNullableSerializableElement(desc, 8, StringSerializer.INSTANCE, value.visualLabel);
        }
        if (output.shouldEncodeElementDefault(desc, 9) || value.actionMessage != null) {
            output.encodeNullableSerializableElement(desc, 9, StringSerializer.INSTANCE, value.actionMessage);
        }
        if (output.shouldEncodeElementDefault(desc, 10) || value.image != null) {
            output.encodeNullableSerializableElement(desc, 10, StringSerializer.INSTANCE, value.image);
        }
        // Closes the structure after whatever subset was written. When all fields are null and
        // defaults are off, the output is an empty object.
        output.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        // Every slot starts as null, so an element missing from the input stays null.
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
        int seen = 0;
        boolean reading = true;
        while (reading) {
            // Elements arrive in input order, not index order; -1 marks the end of the structure.
            int index = input.decodeElementIndex(desc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    v0 = input.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, v0);
                    // The bit is set even when the value itself is null, so the mask records keys
                    // that were present, not non-null values.
                    seen |= 1;
                    break;
                case 1:
                    v1 = input.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, v1);
                    seen |= 2;
                    break;
                case 2:
                    v2 = input.decodeNullableSerializableElement(desc, 2, DoubleSerializer.INSTANCE, v2);
                    seen |= 4;
                    break;
                case 3:
                    v3 = input.decodeNullableSerializableElement(desc, 3, IntSerializer.INSTANCE, v3);
                    seen |= 8;
                    break;
                case 4:
                    v4 = input.decodeNullableSerializableElement(desc, 4, IntSerializer.INSTANCE, v4);
                    seen |= 16;
                    break;
                case 5:
                    v5 = input.decodeNullableSerializableElement(desc, 5, IntSerializer.INSTANCE, v5);
                    seen |= 32;
                    break;
                case 6:
                    v6 = input.decodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, v6);
                    // visual_amount is index 6, so its bit is 64. Each case uses 1 << index, up to
                    // 1024 for image.
                    seen |= 64;
                    break;
                case 7:
                    v7 = input.decodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, v7);
                    seen |= 128;
                    break;
                case 8:
                    v8 = input.decodeNullableSerializableElement(desc, 8, StringSerializer.INSTANCE, v8);
                    seen |= 256;
                    break;
                case 9:
                    v9 = input.decodeNullableSerializableElement(desc, 9, StringSerializer.INSTANCE, v9);
                    seen |= 512;
                    break;
                case 10:
                    v10 = input.decodeNullableSerializableElement(desc, 10, StringSerializer.INSTANCE, v10);
                    seen |= 1024;
                    break;
                default:
                    // An index outside 0 to 10 stops decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(desc);
        // Example: service_code, balance and image present gives seen = 1 + 8 + 1024 = 1033; with
        // all eleven present the mask is 2047. The casts follow the types in childSerializers.
        return new InvoiceCardLoyaltyInfo(seen, (String) v0, (String) v1, (Double) v2, (Integer) v3, (Integer) v4, (Integer) v5, (String) v6, (String) v7, (String) v8, (String) v9, (String) v10);
    }
}
