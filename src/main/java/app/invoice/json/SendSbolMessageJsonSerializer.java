/*
 * Reads and writes SendSbolMessageJson as an object with one optional element, "error".
 * deserialize loops over element indexes, records the ones seen in a bitmask and hands that mask
 * to the constructor. serialize writes error only when it is non-null or when the format asks for
 * default values to be encoded. The static block builds INSTANCE first, because the descriptor
 * needs the serializer reference.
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
import request.RequestSmsError;
import request.RequestSmsErrorSerializer;

/**
 * Serializer for SendSbolMessageJson: one optional element, 0 "error".
 */
public final class SendSbolMessageJsonSerializer implements GeneratedSerializer {
    public static final SendSbolMessageJsonSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        SendSbolMessageJsonSerializer serializer = new SendSbolMessageJsonSerializer();
        INSTANCE = serializer;
        // The element count of 1 must match the single addElement call; the true flag marks error
        // as optional, so a missing key is not an error.
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("app.invoice.json.SendSbolMessageJson", serializer, 1);
        desc.addElement("error", true);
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
        // The nullable wrapper lets an explicit JSON null be read as a null error.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(RequestSmsErrorSerializer.INSTANCE)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        Object error = null;
        int seen = 0;
        while (true) {
            // -1 means no elements are left; any index other than 0 cannot come from this
            // one-element descriptor, so it is rejected.
            int index = input.decodeElementIndex(desc);
            if (index == -1) {
                break;
            } else if (index != 0) {
                throw new UnknownFieldException(index);
            }
            // The earlier value is passed back to the decoder, and bit 0 stays set if the key
            // repeats.
            error = input.decodeNullableSerializableElement(desc, 0, RequestSmsErrorSerializer.INSTANCE, error);
            seen |= 1;
        }
        input.endStructure(desc);
        return new SendSbolMessageJson(seen, (RequestSmsError) error);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        SendSbolMessageJson value = (SendSbolMessageJson) obj;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        // Skipping a null error here means that reading the output back leaves bit 0 clear, which
        // again gives a null error.
        if (output.shouldEncodeElementDefault(desc, 0) || value.error != null) {
            output.encodeNullableSerializableElement(desc, 0, RequestSmsErrorSerializer.INSTANCE, value.error);
        }
        output.endStructure(desc);
    }
}
