/*
 * Reads and writes ChangePaymentMethodJson through kotlinx.serialization, using a descriptor of
 * five optional elements named code, message, description, errors and payload at indexes 0 to 4.
 * deserialize loops over the element indexes the decoder reports, decodes each into a local and
 * sets the matching bit in seen. It then passes everything to the ChangePaymentMethodJson
 * constructor, which uses those bits to decide presence. serialize goes the other way and skips
 * null fields unless the encoder asks for defaults. The payload goes through
 * ChangePaymentMethodPayloadJsonSerializer and the error list through slot 3 of
 * ChangePaymentMethodJson.childSerializers.
 */
package subscriptions;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.jvm.internal.Intrinsics;

public final class ChangePaymentMethodJsonSerializer implements GeneratedSerializer {

    /**
     * The single shared instance. It is created first because the descriptor constructor takes it
     * as its owning serializer.
     */
    public static final ChangePaymentMethodJsonSerializer INSTANCE;
    /**
     * Fixes the element names and their order for both directions, and getDescriptor returns it.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        INSTANCE = new ChangePaymentMethodJsonSerializer();
        // The registration order below fixes those indexes. Reordering it without changing deserialize and serialize
        // would put values into the wrong fields. The count 5 must match the number of names.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.subscriptions.ChangePaymentMethodJson", INSTANCE, 5);
        // The true argument marks each element optional, so a missing key is accepted when
        // decoding.
        serialDescriptor.addElement("code", true);
        serialDescriptor.addElement("message", true);
        serialDescriptor.addElement("description", true);
        serialDescriptor.addElement("errors", true);
        serialDescriptor.addElement("payload", true);
        descriptor = serialDescriptor;
    }

    @Override
    public KSerializer[] childSerializers() {
        KSerializer[] childSerializers = ChangePaymentMethodJson.childSerializers;
        // Only index 3, the list of RequestSmsError, comes from childSerializers. The other four
        // serializers are built here.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(childSerializers[3]), BuiltinSerializersKt.getNullable(ChangePaymentMethodPayloadJsonSerializer.INSTANCE)};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        // The structure opened here is closed by endStructure after the loop.
        CompositeDecoder input = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        KSerializer[] childSerializers = ChangePaymentMethodJson.childSerializers;
        // Each local starts as null, so an element that never appears stays null. The current
        // value is passed back as the previous value if the same key is decoded again.
        Object code = null;
        Object errorMessage = null;
        Object errorDescription = null;
        Object errors = null;
        Object payload = null;
        // seen records which indexes were read. For example, input with only message and payload
        // ends with 2 | 16 = 18.
        int seen = 0;
        boolean reading = true;
        while (reading) {
            int index = input.decodeElementIndex(pluginGeneratedSerialDescriptor);
            // -1 ends the object. Any other index outside 0 to 4 throws UnknownFieldException carrying that
            // index.
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                code = input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, IntSerializer.INSTANCE, code);
                seen |= 1;
            } else if (index == 1) {
                errorMessage = input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, StringSerializer.INSTANCE, errorMessage);
                seen |= 2;
            } else if (index == 2) {
                errorDescription = input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, StringSerializer.INSTANCE, errorDescription);
                seen |= 4;
            } else if (index == 3) {
                errors = input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, childSerializers[3], errors);
                seen |= 8;
            } else {
                if (index != 4) {
                    throw new UnknownFieldException(index);
                }
                payload = input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 4, ChangePaymentMethodPayloadJsonSerializer.INSTANCE, payload);
                seen |= 16;
            }
        }
        input.endStructure(pluginGeneratedSerialDescriptor);
        // Passing seen lets the constructor null out every field that was never read. Each cast
        // matches the serializer used for that local's index.
        return new ChangePaymentMethodJson(seen, (Integer) code, (String) errorMessage, (String) errorDescription, (List) errors, (ChangePaymentMethodPayloadJson) payload);
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        // obj must be a ChangePaymentMethodJson or the cast throws ClassCastException, and a null
        // value is rejected by checkNotNullParameter.
        ChangePaymentMethodJson value = (ChangePaymentMethodJson) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        Integer num = value.code;
        String str = value.errorMessage;
        String str2 = value.errorDescription;
        List list = value.errors;
        ChangePaymentMethodPayloadJson payload = value.payload;

        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder output = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        KSerializer[] childSerializers = ChangePaymentMethodJson.childSerializers;

        // A null field is skipped unless the encoder asks for defaults, so an absent value stays absent
        // when read back.
        if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || num != null) {
            // Elements are written in index order 0 to 4, matching the descriptor.
            output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, IntSerializer.INSTANCE, num);
        }
        if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || str != null) {
            output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, StringSerializer.INSTANCE, str);
        }
        if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 2) || str2 != null) {
            output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, StringSerializer.INSTANCE, str2);
        }
        if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 3) || list != null) {
            output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, childSerializers[3], list);
        }
        if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 4) || payload != null) {
            output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 4, ChangePaymentMethodPayloadJsonSerializer.INSTANCE, payload);
        }

        output.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // ChangePaymentMethodJson has no type parameters, so the interface default is used.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
