/*
 * kotlinx.serialization serializer for RequestSmsError, built on a descriptor of three optional
 * elements. Decoding loops over element indexes, records each key it meets in a bit mask, and
 * passes the mask to the RequestSmsError constructor, which stores null for any key not met.
 * Encoding writes an element only when its value is non-null or the format asks for default
 * values.
 */
package request;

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

/**
 * Serializer for RequestSmsError: 0 code, 1 message, 2 description, all optional.
 */
public final class RequestSmsErrorSerializer implements GeneratedSerializer {
    public static final RequestSmsErrorSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The instance is created first because the descriptor is built with it.
        RequestSmsErrorSerializer serializer = new RequestSmsErrorSerializer();
        INSTANCE = serializer;
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("request.RequestSmsError", serializer, 3);
        // true marks the element optional, so decoding does not fail when its key is missing.
        desc.addElement("code", true);
        desc.addElement("message", true);
        desc.addElement("description", true);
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
        // Serializers in element index order, each wrapped as nullable so an explicit JSON null
        // decodes to null.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        Object code = null;
        Object message = null;
        Object description = null;
        int seen = 0;
        while (true) {
            // -1 means the structure has no more elements, which ends the loop.
            int index = input.decodeElementIndex(desc);
            if (index == -1) {
                break;
            } else if (index == 0) {
                code = input.decodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, code);
                // The bit is set even when the decoded value is null; for example {"code":null}
                // gives seen 1 and code null.
                seen |= 1;
            } else if (index == 1) {
                message = input.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, message);
                seen |= 2;
            } else if (index == 2) {
                description = input.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, description);
                seen |= 4;
            } else {
                // An index outside 0 to 2 stops decoding with UnknownFieldException.
                throw new UnknownFieldException(index);
            }
        }
        // Ends the structure before building the result, which closes the structure begun above.
        input.endStructure(desc);
        return new RequestSmsError(seen, (Integer) code, (String) message, (String) description);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        RequestSmsError value = (RequestSmsError) obj;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        // With code null and defaults not requested, the code key is left out; a non-null code is
        // always written.
        if (output.shouldEncodeElementDefault(desc, 0) || value.code != null) {
            output.encodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, value.code);
        }
        if (output.shouldEncodeElementDefault(desc, 1) || value.message != null) {
            output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, value.message);
        }
        if (output.shouldEncodeElementDefault(desc, 2) || value.description != null) {
            output.encodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, value.description);
        }
        output.endStructure(desc);
    }
}
