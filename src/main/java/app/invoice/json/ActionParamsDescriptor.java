/*
 * kotlinx.serialization serializer for the action_params object. The static block builds the
 * single INSTANCE and its two-element descriptor. deserialize reads elements in whatever order the
 * decoder gives them and records which ones it saw, and serialize always writes both in index
 * order.
 */
package app.invoice.json;

import java.util.List;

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
 * Serializer for ActionParamsJson (the "action_params" element): 0 user_choices, the list of user
 * actions, and 1 status. Both are required.
 */
public final class ActionParamsDescriptor implements GeneratedSerializer {
    public static final ActionParamsDescriptor INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        ActionParamsDescriptor serializer = new ActionParamsDescriptor();
        INSTANCE = serializer;
        // The serial name and element count must agree with the addElement calls and with the
        // indices used in deserialize and serialize.
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("app.invoice.json.ActionParamsJson", serializer, 2);
        desc.addElement("user_choices", false);
        desc.addElement("status", false);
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
        // Order matches the element indices: index 0 uses ActionParamsJson's own serializer for
        // the list, and index 1 is a plain string.
        return new KSerializer[]{ActionParamsJson.childSerializers[0], StringSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        Object userChoices = null;
        String status = null;
        // seen is a bit mask of decoded elements: bit 1 for user_choices, bit 2 for status. Both
        // present give 3, status alone gives 2, and the mask goes to the ActionParamsJson
        // constructor with the values.
        int seen = 0;
        while (true) {
            int index = input.decodeElementIndex(desc);
            // -1 is the decoder's end-of-structure index.
            if (index == -1) {
                break;
            } else if (index == 0) {
                // The previous value is passed in, so a repeated element is decoded with it as the
                // old value.
                userChoices = input.decodeSerializableElement(desc, 0, ActionParamsJson.childSerializers[0], userChoices);
                seen |= 1;
            } else if (index == 1) {
                status = input.decodeStringElement(desc, 1);
                seen |= 2;
            } else {
                // Any index other than 0 or 1 aborts decoding.
                throw new UnknownFieldException(index);
            }
        }
        input.endStructure(desc);
        // The constructor takes status, seen and the user choices in that order, which is not the
        // element order.
        return new ActionParamsJson(status, seen, (List) userChoices);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ActionParamsJson value = (ActionParamsJson) obj;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        output.encodeSerializableElement(desc, 0, ActionParamsJson.childSerializers[0], value.userChoices);
        output.encodeStringElement(desc, 1, value.status);
        output.endStructure(desc);
    }
}
