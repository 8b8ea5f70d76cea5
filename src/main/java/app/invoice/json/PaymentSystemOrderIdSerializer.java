/*
 * Converts PaymentSystemOrderId to and from a structure with one optional, nullable string element
 * named value. serialize writes that element unless it is null and the format skips defaults.
 * deserialize reads elements until the decoder reports the end and records in a flag whether value
 * appeared. It then passes that flag to the constructor. Both directions share the descriptor
 * built in the static block, so its element index must match the one used in the loop.
 */
package app.invoice.json;

import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class PaymentSystemOrderIdSerializer implements GeneratedSerializer {

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
    /**
     * INSTANCE is declared above the static block, so it already exists when the descriptor
     * constructor receives it; static fields initialize in textual order.
     */
    public static final PaymentSystemOrderIdSerializer INSTANCE = new PaymentSystemOrderIdSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePaymentParamJson.PaymentSystemOrderId", INSTANCE, 1);
        // true marks value as optional, so input without it decodes with a clear flag and a null
        // value instead of failing.
        desc.addElement("value", true);
        descriptor = desc;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        PaymentSystemOrderId paymentSystemOrderId = (PaymentSystemOrderId) value;
        Intrinsics.checkNotNullParameter(paymentSystemOrderId, "value");
        String valueText = paymentSystemOrderId.value;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDescriptor);
        // The optional element is written when defaults are encoded or it is set.
        if (output.shouldEncodeElementDefault(serialDescriptor, 0) || valueText != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, valueText);
        }
        output.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDescriptor);
        Object value = null;
        // more stays 1 until decodeElementIndex returns -1, the end-of-structure marker. flags
        // ends as 1 if value was read and as 0 otherwise.
        int more = 1;
        int flags = 0;
        while (more != 0) {
            int index = input.decodeElementIndex(serialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    // Any index other than 0 has no element in this one-element descriptor and is
                    // rejected.
                    throw new UnknownFieldException(index);
                }
                value = input.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, value);
                // Setting flags to 1 makes the constructor keep what was decoded here, even when
                // the decoded string is null.
                flags = 1;
                continue;
            }
            more = 0;
        }
        input.endStructure(serialDescriptor);
        return new PaymentSystemOrderId(flags, (String) value);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The element is declared nullable, matching the nullable encode and decode calls used for
        // index 0.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
