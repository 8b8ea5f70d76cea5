/*
 * Converts BuyApplicationJson to and from a structured format through kotlinx.serialization, with
 * one shared instance and a descriptor built when the class loads. The descriptor lists code,
 * message, description, errors and payload as elements 0 to 4, all optional. serialize skips null
 * fields unless the encoder asks for defaults, and deserialize records which elements arrived in a
 * bit mask passed to the BuyApplicationJson constructor. The payload element is delegated to
 * ApplicationInfoJsonSerializer, so a payload lacking either of its ids fails the whole decode.
 */
package applications;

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

public final class BuyApplicationJsonSerializer implements GeneratedSerializer {
    public static final BuyApplicationJsonSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        BuyApplicationJsonSerializer buyApplicationJsonSerializer = new BuyApplicationJsonSerializer();
        INSTANCE = buyApplicationJsonSerializer;
        // The count 5 must equal the number of addElement calls, and the order of those calls
        // fixes the indices used below.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.applications.BuyApplicationJson", buyApplicationJsonSerializer, 5);
        // true marks the element optional, so input may omit it without a missing-field error.
        generatedDescriptor.addElement("code", true);
        // The key is message but the model field is errorMessage; likewise description maps to
        // errorDescription.
        generatedDescriptor.addElement("message", true);
        generatedDescriptor.addElement("description", true);
        generatedDescriptor.addElement("errors", true);
        generatedDescriptor.addElement("payload", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        Intrinsics.checkNotNullParameter(value, "value");
        BuyApplicationJson buyApplicationJson = (BuyApplicationJson) value;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDescriptor);
        // Index 3 of BuyApplicationJson.childSerializers holds the serializer for the errors list.
        // It is used for element 3 here and in the other two methods.
        KSerializer[] serializers = BuyApplicationJson.childSerializers;
        // null fields are written only when defaults are encoded
        if (output.shouldEncodeElementDefault(serialDescriptor, 0) || buyApplicationJson.code != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 0, IntSerializer.INSTANCE, buyApplicationJson.code);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 1) || buyApplicationJson.errorMessage != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, buyApplicationJson.errorMessage);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 2) || buyApplicationJson.errorDescription != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, buyApplicationJson.errorDescription);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 3) || buyApplicationJson.errors != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 3, serializers[3], buyApplicationJson.errors);
        }
        // payload is written through ApplicationInfoJsonSerializer, which writes both of its ids
        // every time.
        if (output.shouldEncodeElementDefault(serialDescriptor, 4) || buyApplicationJson.payload != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 4, ApplicationInfoJsonSerializer.INSTANCE, buyApplicationJson.payload);
        }
        output.endStructure(serialDescriptor);
    }

    /**
     * One nullable serializer per element in descriptor order; entry 3 wraps the list serializer
     * and entry 4 the ApplicationInfoJson serializer.
     */
    @Override
    public KSerializer[] childSerializers() {
        KSerializer[] serializers = BuyApplicationJson.childSerializers;
        KSerializer codeSerializer = BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{codeSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(serializers[3]), BuiltinSerializersKt.getNullable(ApplicationInfoJsonSerializer.INSTANCE)};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // Falls back to the interface default, which for a class without type parameters returns
        // an empty array.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDescriptor);
        // mask starts at 0, so elements never read stay null in the model. Input with only code
        // and message gives mask 1 | 2 = 3.
        KSerializer[] serializers = BuyApplicationJson.childSerializers;
        int mask = 0;
        Object code = null;
        Object errorMessage = null;
        Object errorDescription = null;
        Object errors = null;
        Object payload = null;
        boolean decoding = true;
        while (decoding) {
            // Each index read sets bit 1 shifted by the index: 1, 2, 4, 8, 16. Any other index
            // throws UnknownFieldException.
            int index = input.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                code = input.decodeNullableSerializableElement(serialDescriptor, 0, IntSerializer.INSTANCE, code);
                mask |= 1;
            } else if (index == 1) {
                errorMessage = input.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, errorMessage);
                mask |= 2;
            } else if (index == 2) {
                errorDescription = input.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, errorDescription);
                mask |= 4;
            } else if (index == 3) {
                errors = input.decodeNullableSerializableElement(serialDescriptor, 3, serializers[3], errors);
                mask |= 8;
            } else {
                if (index != 4) {
                    throw new UnknownFieldException(index);
                }
                // Decoding the payload runs ApplicationInfoJsonSerializer.deserialize, whose
                // missing-field check can throw out of this loop.
                payload = input.decodeNullableSerializableElement(serialDescriptor, 4, ApplicationInfoJsonSerializer.INSTANCE, payload);
                mask |= 16;
            }
        }
        // The structure is closed before construction. An input with no elements still yields an
        // object whose fields are all null.
        input.endStructure(serialDescriptor);
        return new BuyApplicationJson(mask, (Integer) code, (String) errorMessage, (String) errorDescription, (List) errors, (ApplicationInfoJson) payload);
    }
}
