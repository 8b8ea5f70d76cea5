/*
 * Converts InputParamsJson to and from a structure of three string elements. The elements are
 * hint, code and validator, at indices 0 to 2. deserialize writes each decoded string into an
 * array slot chosen by its element index and sets the matching mask bit. The three values and the
 * mask then go to the InputParamsJson constructor. serialize writes all three strings in index
 * order.
 */
package app.invoice.json;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer for InputParamsJson: 0 hint, 1 code, 2 validator, in the constructor's argument
 * order. All three are required.
 */
public final class InputParamsJsonSerializer implements GeneratedSerializer {
    public static final InputParamsJsonSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        InputParamsJsonSerializer serializer = new InputParamsJsonSerializer();
        INSTANCE = serializer;
        // The serial name here is the model's own class name. Each element is added with false,
        // which marks it required.
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("app.invoice.json.InputParamsJson", serializer, 3);
        desc.addElement("hint", false);
        desc.addElement("code", false);
        desc.addElement("validator", false);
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
        StringSerializer s = StringSerializer.INSTANCE;
        return new KSerializer[]{s, s, s};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        // Indexing the array by element index lets one decode line serve all three keys.
        String[] values = new String[3];
        int seen = 0;
        while (true) {
            int index = input.decodeElementIndex(desc);
            if (index == -1) {
                break;
            } else if (index < 0 || index > 2) {
                throw new UnknownFieldException(index);
            }
            values[index] = input.decodeStringElement(desc, index);
            // Example: hint and validator present gives seen = 1 | 4 = 5 and leaves values[1]
            // null. A repeated key overwrites its slot and sets the same bit again.
            seen |= 1 << index;
        }
        input.endStructure(desc);
        return new InputParamsJson(seen, values[0], values[1], values[2]);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        InputParamsJson value = (InputParamsJson) obj;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        // All three elements are written unconditionally, with no null or default check.
        output.encodeStringElement(desc, 0, value.hint);
        output.encodeStringElement(desc, 1, value.code);
        output.encodeStringElement(desc, 2, value.validator);
        output.endStructure(desc);
    }
}
