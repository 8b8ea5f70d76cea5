/*
 * Converts UserActionsJson to and from a structure of three required elements. input is a list
 * handled by the shared list serializer in UserActionsJson.childSerializers, update_key is a
 * string, and extra goes through ActionParamsJsonSerializer. serialize writes all three in index
 * order with no optional-element checks. deserialize reads elements in any order and sets bit i of
 * a mask for each index i. The UserActionsJson constructor then throws a missing-field error
 * unless bits 0 to 2 are all set.
 */
package app.invoice.json;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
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

public final class UserActionsJsonSerializer implements GeneratedSerializer {

    public static final UserActionsJsonSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        UserActionsJsonSerializer userActionsJsonSerializer = new UserActionsJsonSerializer();
        INSTANCE = userActionsJsonSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.UserActionsJson", userActionsJsonSerializer, 3);
        // false on all three makes each one required. The order fixes index 0 as input, 1 as
        // update_key and 2 as extra.
        pluginGeneratedSerialDescriptor.addElement("input", false);
        pluginGeneratedSerialDescriptor.addElement("update_key", false);
        pluginGeneratedSerialDescriptor.addElement("extra", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        UserActionsJson value = (UserActionsJson) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        // The list serializer comes from UserActionsJson.childSerializers so that encoding,
        // decoding and childSerializers share one instance.
        output.encodeSerializableElement(desc, 0, UserActionsJson.childSerializers[0], value.inputs);
        output.encodeStringElement(desc, 1, value.updateKey);
        // extra is encoded through ActionParamsJsonSerializer, the same serializer deserialize and
        // childSerializers use for index 2.
        output.encodeSerializableElement(desc, 2, ActionParamsJsonSerializer.INSTANCE, value.extraParams);
        output.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        // The shared array is read once before the loop. Only slot 0 is used; its other slots are
        // null.
        KSerializer[] serializers = UserActionsJson.childSerializers;
        boolean reading = true;
        int mask = 0;
        Object inputs = null;
        Object extraParams = null;
        // A missing key leaves its local null and its bit clear. For example, input and extra
        // alone give mask 1 | 4 = 5, and the constructor rejects that.
        String updateKey = null;
        while (reading) {
            int index = input.decodeElementIndex(desc);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                // The list decoded so far is passed back in, so a repeated input key decodes again
                // with the earlier list as the previous value.
                inputs = input.decodeSerializableElement(desc, 0, serializers[0], inputs);
                mask |= 1;
            } else if (index == 1) {
                updateKey = input.decodeStringElement(desc, 1);
                mask |= 2;
            } else {
                if (index != 2) {
                    // Any index outside 0 to 2 stops decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
                }
                extraParams = input.decodeSerializableElement(desc, 2, ActionParamsJsonSerializer.INSTANCE, extraParams);
                mask |= 4;
            }
        }
        input.endStructure(desc);
        // The casts expect the list serializer to return a List and ActionParamsJsonSerializer to
        // return an ExtraParamsJson.
        return new UserActionsJson(mask, (List) inputs, updateKey, (ExtraParamsJson) extraParams);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Slot 0 reuses UserActionsJson.childSerializers rather than building a new list
        // serializer. None of the three entries is wrapped as nullable, which matches the required
        // elements.
        return new KSerializer[]{UserActionsJson.childSerializers[0], StringSerializer.INSTANCE, ActionParamsJsonSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
