/*
 * Encodes and decodes PaymentInstrumentValue as a structure with a single optional, nullable
 * string element named value. The static block creates the singleton first and then the descriptor
 * that refers to it, so INSTANCE and descriptor are both ready before serialize or deserialize
 * runs. Decoding gathers the element and a presence bit and hands both to the
 * PaymentInstrumentValue constructor.
 */
package app.invoice.json;

import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.encoding.CompositeEncoder;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

public final class PaymentInstrumentValueSerializer implements GeneratedSerializer {

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // There are no type parameters, so the library default is returned.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
    public static final PaymentInstrumentValueSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The instance is built before the descriptor because the descriptor is constructed with a
        // reference to it; the final argument 1 is the element count.
        PaymentInstrumentValueSerializer paymentInstrumentMethodSerializer = new PaymentInstrumentValueSerializer();
        INSTANCE = paymentInstrumentMethodSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor(
                "com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePaymentParamJson.PaymentInstrumentValue",
                paymentInstrumentMethodSerializer, 1);
        // The true flag marks value as optional, so input without that key still decodes.
        pluginGeneratedSerialDescriptor.addElement("value", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        PaymentInstrumentValue paymentInstrumentMethod = (PaymentInstrumentValue) value;
        Intrinsics.checkNotNullParameter(paymentInstrumentMethod, "value");
        String str = paymentInstrumentMethod.value;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // A null value is only written when defaults are encoded
        if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || str != null) {
            beginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, str);
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        Object obj = null;
        boolean z = true;
        int i = 0;
        // Reads element indexes until decodeElementIndex returns -1, meaning the structure is
        // done; index 0 is the only known element and any other index raises
        // UnknownFieldException.
        while (z) {
            int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
            if (decodeElementIndex == -1) {
                z = false;
            } else if (decodeElementIndex != 0) {
                throw new UnknownFieldException(decodeElementIndex);
            } else {
                // The previously decoded value is passed back in, and i becomes 1 once value is
                // seen, even when it decoded as null.
                obj = beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, obj);
                i = 1;
            }
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // i = 0 (key absent) yields a null value, and so does i = 1 with a JSON null.
        return new PaymentInstrumentValue(i, (String) obj);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The single element is a nullable string, matching the index-0 reads and writes above.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
