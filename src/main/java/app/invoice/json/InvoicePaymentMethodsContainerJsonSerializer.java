/*
 * Converts InvoicePaymentMethodsContainerJson to and from a kotlinx.serialization structure whose
 * only key, "methods", is optional. Both directions take the list serializer from slot 0 of
 * InvoicePaymentMethodsContainerJson.childSerializers, so element index 0 means the same thing
 * everywhere. deserialize sets a one-bit presence mask when the key appears and passes it with the
 * list to the container's constructor.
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

import java.util.List;

public final class InvoicePaymentMethodsContainerJsonSerializer implements GeneratedSerializer {

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
    /**
     * INSTANCE must be set before the static block, which passes it to the descriptor; Java runs
     * static initializers in textual order.
     */
    public static final InvoicePaymentMethodsContainerJsonSerializer INSTANCE = new InvoicePaymentMethodsContainerJsonSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePaymentMethodsContainerJson", INSTANCE, 1);
        // true marks "methods" optional, so input without this key decodes without an error.
        pluginDescriptor.addElement("methods", true);
        descriptor = pluginDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        InvoicePaymentMethodsContainerJson invoicePaymentMethodsContainerJson = (InvoicePaymentMethodsContainerJson) value;
        // A null container fails here, before the structure is begun.
        Intrinsics.checkNotNullParameter(invoicePaymentMethodsContainerJson, "value");
        List methods = invoicePaymentMethodsContainerJson.methods;
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        KSerializer[] childSerializers = InvoicePaymentMethodsContainerJson.childSerializers;
        // A null list is written only when the format encodes defaults; otherwise the key is omitted.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || methods != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, childSerializers[0], methods);
        }
        output.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        KSerializer[] childSerializers = InvoicePaymentMethodsContainerJson.childSerializers;
        // methods stays null unless the key is read, and the mask then stays 0.
        Object methods = null;
        int decoding = 1;
        // Bit mask of the fields that were present in the input
        int seen = 0;
        while (decoding != 0) {
            int index = input.decodeElementIndex(serialDesc);
            if (index != -1) {
                if (index != 0) {
                    // Any index other than 0 throws UnknownFieldException, and -1 ends the loop.
                    throw new UnknownFieldException(index);
                }
                // The earlier list is passed back in as the previous value, which matters only
                // when the key appears more than once.
                methods = input.decodeNullableSerializableElement(serialDesc, 0, childSerializers[0], methods);
                // With a single element, assigning 1 marks it present; a repeated key leaves the
                // mask at 1.
                seen = 1;
            } else {
                decoding = 0;
            }
        }
        input.endStructure(serialDesc);
        // The mask and the list go to the constructor together; mask 0 means the key was absent,
        // and mask 1 means it was read, even as null.
        return new InvoicePaymentMethodsContainerJson(seen, (List) methods);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Wrapped to accept null, matching the nullable element that serialize and deserialize
        // handle.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(InvoicePaymentMethodsContainerJson.childSerializers[0])};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
