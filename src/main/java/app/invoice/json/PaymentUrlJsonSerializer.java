/*
 * Reads and writes PaymentUrlJson as a structure with a single optional element, value, a nullable
 * string at index 0. serialize writes it unless it is null and the encoder does not ask for
 * defaults. deserialize records in a one-bit mask whether the key was present, then calls the
 * PaymentUrlJson constructor with the mask and the value.
 */
package app.invoice.json;

import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class PaymentUrlJsonSerializer implements GeneratedSerializer {

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
    /**
     * Created first in the static block, since the descriptor constructor takes it.
     */
    public static final PaymentUrlJsonSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        PaymentUrlJson paymentUrlJson = (PaymentUrlJson) value;
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        // A null value is written only when the format is set to encode defaults.
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 0) || paymentUrlJson.value != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, paymentUrlJson.value);
        }
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        CompositeDecoder compositeDecoder = beginStructure;
        Object obj = null;
        boolean z = true;
        // Presence mask: 1 if value was read, even as null, and 0 if the key was absent.
        int i = 0;
        while (z) {
            int decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor2);
            // -1 means no more elements; index 0 is the only index accepted.
            if (decodeElementIndex == -1) {
                z = false;
            } else if (decodeElementIndex == 0) {
                obj = compositeDecoder.decodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, obj);
                i |= 1;
            } else {
                // Any other index fails the whole decode.
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(descriptor2);
        // Example: an empty structure gives PaymentUrlJson(0, null); one with value set to a
        // string gives mask 1 and that string.
        return new PaymentUrlJson(i, (String) obj);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // One nullable string serializer, at the same index as the value element.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
    }

    static {
        PaymentUrlJsonSerializer paymentUrlJsonSerializer = new PaymentUrlJsonSerializer();
        INSTANCE = paymentUrlJsonSerializer;
        // The element count 1 must match the single addElement call below.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePaymentParamJson.PaymentUrl", paymentUrlJsonSerializer, 1);
        pluginGeneratedSerialDescriptor.addElement("value", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
