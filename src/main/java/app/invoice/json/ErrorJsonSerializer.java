/*
 * Converts InvoiceAppliedLoyaltyJson to and from a six-element structure. Its first three elements
 * (service_code, service_name, change_rate) are required; payment_bonus, award_bonus and image are
 * optional. serialize always writes the required three, then each optional one that is non-null.
 * deserialize collects values by element index, sets bit 1 << index for each element seen, and
 * passes the values with the mask to the model's constructor.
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
 * Serializer of InvoiceAppliedLoyaltyJson (the loyalty_info element of the payment info). service_code, service_name and
 * change_rate are required; the element index n is bit 1 << n of the presence mask.
 */
public final class ErrorJsonSerializer implements GeneratedSerializer {
    public static final ErrorJsonSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        INSTANCE = new ErrorJsonSerializer();
        // The false flag marks service_code, service_name and change_rate as required elements;
        // the last three are optional. The position of each call is the element's index.
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoiceAppliedLoyaltyJson", INSTANCE, 6);
        desc.addElement("service_code", false);
        desc.addElement("service_name", false);
        desc.addElement("change_rate", false);
        desc.addElement("payment_bonus", true);
        desc.addElement("award_bonus", true);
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
        // The required elements get plain serializers and the optional ones nullable serializers,
        // in index order. This mirrors the required and optional split in the descriptor.
        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, DoubleSerializer.INSTANCE, BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        InvoiceAppliedLoyaltyJson value = (InvoiceAppliedLoyaltyJson) obj;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        // Required elements are written unconditionally, with no null or default check.
        // change_rate is written as a primitive double.
        output.encodeStringElement(desc, 0, value.serviceCode);
        output.encodeStringElement(desc, 1, value.serviceName);
        output.encodeDoubleElement(desc, 2, value.changeRate);
        // An optional bonus is written only when it is non-null or the encoder writes defaults.
        if (output.shouldEncodeElementDefault(desc, 3) || value.paymentBonus != null) {
            output.encodeNullableSerializableElement(desc, 3, IntSerializer.INSTANCE, value.paymentBonus);
        }
        if (output.shouldEncodeElementDefault(desc, 4) || value.awardBonus != null) {
            output.encodeNullableSerializableElement(desc, 4, IntSerializer.INSTANCE, value.awardBonus);
        }
        if (output.shouldEncodeElementDefault(desc, 5) || value.image != null) {
            output.encodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, value.image);
        }
        output.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        Object v0 = null;
        Object v1 = null;
        // change_rate is held as a primitive double starting at 0.0. If the key is absent, the
        // value stays 0.0 and bit 2 stays clear, so only the mask tells a missing rate from a real
        // zero.
        double v2 = 0.0;
        Object v3 = null;
        Object v4 = null;
        Object v5 = null;
        int seen = 0;
        boolean reading = true;
        while (reading) {
            int index = input.decodeElementIndex(desc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    // Required strings are read with decodeStringElement rather than the nullable
                    // path, matching childSerializers.
                    v0 = input.decodeStringElement(desc, 0);
                    seen |= 1;
                    break;
                case 1:
                    v1 = input.decodeStringElement(desc, 1);
                    seen |= 2;
                    break;
                case 2:
                    v2 = input.decodeDoubleElement(desc, 2);
                    seen |= 4;
                    break;
                case 3:
                    v3 = input.decodeNullableSerializableElement(desc, 3, IntSerializer.INSTANCE, v3);
                    seen |= 8;
                    break;
                case 4:
                    v4 = input.decodeNullableSerializableElement(desc, 4, IntSerializer.INSTANCE, v4);
                    // award_bonus is index 4, hence bit 16.
                    seen |= 16;
                    break;
                case 5:
                    v5 = input.decodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, v5);
                    seen |= 32;
                    break;
                default:
                    // An index the descriptor does not define stops decoding with
                    // UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(desc);
        // Example: service_code, service_name, change_rate and image present gives seen = 1 + 2 +
        // 4 + 32 = 39. The casts follow the element types in childSerializers.
        return new InvoiceAppliedLoyaltyJson(seen, (String) v0, (String) v1, v2, (Integer) v3, (Integer) v4, (String) v5);
    }
}
