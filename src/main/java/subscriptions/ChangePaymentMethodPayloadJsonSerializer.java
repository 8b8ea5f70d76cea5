/*
 * Reads and writes ChangePaymentMethodPayloadJson with kotlinx.serialization, using a two-element
 * descriptor that maps purchase_id to index 0 and invoice_id to index 1. deserialize collects each
 * id as the decoder reports it, tracks which ones arrived in a bit mask and passes both to the
 * payload constructor. serialize writes purchaseId and then invoiceId, leaving out nulls unless
 * the encoder asks for defaults. ChangePaymentMethodJsonSerializer uses the shared INSTANCE for
 * its payload element.
 */
package subscriptions;

import kotlin.jvm.internal.Intrinsics;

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

public final class ChangePaymentMethodPayloadJsonSerializer implements GeneratedSerializer {

    public static final ChangePaymentMethodPayloadJsonSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // INSTANCE is created before the descriptor, which takes it as its owning serializer.
        INSTANCE = new ChangePaymentMethodPayloadJsonSerializer();
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.subscriptions.ChangePaymentMethodPayloadJson", INSTANCE, 2);
        // Both elements are optional, and their registration order fixes the indexes 0 and 1 used
        // in deserialize and serialize.
        serialDescriptor.addElement("purchase_id", true);
        serialDescriptor.addElement("invoice_id", true);
        descriptor = serialDescriptor;
    }

    @Override
    public KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Both serializers are wrapped nullable, so an explicit null is accepted for either id.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder input = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        Object purchaseId = null;
        Object invoiceId = null;
        // For input with only invoice_id, seen ends as 2 and purchaseId stays null.
        int seen = 0;
        boolean reading = true;
        while (reading) {
            int index = input.decodeElementIndex(pluginGeneratedSerialDescriptor);
            // An index of -1 means the decoder has no more elements for this object.
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                purchaseId = input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, purchaseId);
                seen |= 1;
            } else {
                // Any index other than -1, 0 or 1 throws UnknownFieldException.
                if (index != 1) {
                    throw new UnknownFieldException(index);
                }
                invoiceId = input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, StringSerializer.INSTANCE, invoiceId);
                seen |= 2;
            }
        }
        input.endStructure(pluginGeneratedSerialDescriptor);
        return new ChangePaymentMethodPayloadJson(seen, (String) purchaseId, (String) invoiceId);
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        ChangePaymentMethodPayloadJson value = (ChangePaymentMethodPayloadJson) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        // str holds invoiceId and str2 holds purchaseId, yet writing still follows index order
        // with purchaseId first.
        String str = value.invoiceId;
        String str2 = value.purchaseId;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder output = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // A null id is left out unless the encoder asks for defaults.
        if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || str2 != null) {
            output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, str2);
        }
        if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || str != null) {
            output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, StringSerializer.INSTANCE, str);
        }
        // Closes the structure opened by beginStructure.
        output.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
