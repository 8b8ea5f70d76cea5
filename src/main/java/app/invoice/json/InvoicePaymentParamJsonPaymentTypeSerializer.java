/*
 * Converts InvoicePaymentParamJsonPaymentType to and from a structure with one optional, nullable
 * element named value, which is handled by PaymentMethodSerializer. serialize writes the element
 * only when it is non-null or when the encoder asks for defaults. deserialize loops until the end
 * marker and accepts only index 0, setting bit 0 of a mask when that element is read. It passes
 * the mask and the value to the InvoicePaymentParamJsonPaymentType constructor.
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
import kotlin.jvm.internal.Intrinsics;

public final class InvoicePaymentParamJsonPaymentTypeSerializer implements GeneratedSerializer {

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    public static final InvoicePaymentParamJsonPaymentTypeSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        InvoicePaymentParamJsonPaymentTypeSerializer invoicePaymentParamJsonPaymentTypeSerializer = new InvoicePaymentParamJsonPaymentTypeSerializer();
        INSTANCE = invoicePaymentParamJsonPaymentTypeSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePaymentParamJson.PaymentType", invoicePaymentParamJsonPaymentTypeSerializer, 1);
        // true makes the single element optional, so an empty structure decodes without error,
        // with mask 0 and a null value.
        pluginGeneratedSerialDescriptor.addElement("value", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        InvoicePaymentParamJsonPaymentType value = (InvoicePaymentParamJsonPaymentType) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        PaymentMethod paymentMethod = value.value;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        // The value is written when it is non-null or when the format encodes defaults; otherwise it is
        // omitted.
        if (output.shouldEncodeElementDefault(desc, 0) || paymentMethod != null) {
            output.encodeNullableSerializableElement(desc, 0, PaymentMethodSerializer.INSTANCE, paymentMethod);
        }
        output.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        // mask ends up as 1 if value appeared, even as an explicit null, and 0 if it never
        // appeared. This lets the constructor tell the two cases apart.
        int mask = 0;
        boolean reading = true;
        Object paymentMethod = null;
        while (reading) {
            int index = input.decodeElementIndex(desc);
            if (index == -1) {
                reading = false;
            } else {
                if (index != 0) {
                    // Any index other than 0 throws UnknownFieldException.
                    throw new UnknownFieldException(index);
                }
                // The earlier result is passed back in, so a repeated key is decoded again and the
                // bit stays set.
                paymentMethod = input.decodeNullableSerializableElement(desc, 0, PaymentMethodSerializer.INSTANCE, paymentMethod);
                mask |= 1;
            }
        }
        input.endStructure(desc);
        // The cast also accepts null, which happens when the element is missing or was explicitly
        // null.
        return new InvoicePaymentParamJsonPaymentType(mask, (PaymentMethod) paymentMethod);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // A nullable wrapper around PaymentMethodSerializer, matching the nullable encode and
        // decode calls for index 0.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(PaymentMethodSerializer.INSTANCE)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
