/*
 * Converts RequestSmsJson to and from a structure with two optional, nullable elements: error at
 * index 0 and action_params at index 1. serialize writes each element unless it is null and the
 * format skips defaults. deserialize loops over element indices until the end marker, ORs 1 or 2
 * into a presence mask for each element read, and passes that mask to the RequestSmsJson
 * constructor. The descriptor built in the static block serves both directions, and
 * childSerializers follows the same index order.
 */
package app.invoice.json;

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
import request.RequestSmsError;
import request.RequestSmsErrorSerializer;

public final class RequestSmsJsonSerializer implements GeneratedSerializer {
    /**
     * INSTANCE is declared before the static block, so it is ready when the descriptor constructor
     * takes it.
     */
    public static final RequestSmsJsonSerializer INSTANCE = new RequestSmsJsonSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.RequestSmsJson", INSTANCE, 2);
        desc.addElement("error", true);
        // The userActions field is read and written under the key action_params, so changing this
        // string changes the input key that is expected.
        desc.addElement("action_params", true);
        descriptor = desc;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        RequestSmsJson requestSmsJson = (RequestSmsJson) value;
        Intrinsics.checkNotNullParameter(requestSmsJson, "value");
        ActionParamsJson userActions = requestSmsJson.userActions;
        RequestSmsError error = requestSmsJson.error;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDescriptor);
        // Optional elements are written when defaults are encoded or they are set.
        if (output.shouldEncodeElementDefault(serialDescriptor, 0) || error != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 0, RequestSmsErrorSerializer.INSTANCE, error);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 1) || userActions != null) {
            // ActionParamsDescriptor.INSTANCE is the serializer for index 1, the same one that
            // deserialize and childSerializers use.
            output.encodeNullableSerializableElement(serialDescriptor, 1, ActionParamsDescriptor.INSTANCE, userActions);
        }
        output.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDescriptor);
        Object userActions = null;
        Object error = null;
        int more = 1;
        int flags = 0;
        // Elements may arrive in any order. For example, action_params then error gives flags 2
        // and then 3, while an empty object leaves flags at 0 so both fields become null.
        while (more != 0) {
            int index = input.decodeElementIndex(serialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        // Indices other than 0 and 1 have no element in the descriptor and are
                        // rejected.
                        throw new UnknownFieldException(index);
                    }
                    userActions = input.decodeNullableSerializableElement(serialDescriptor, 1, ActionParamsDescriptor.INSTANCE, userActions);
                    // ORing into flags rather than assigning keeps the bit of the other element if
                    // it was already read.
                    flags |= 2;
                    continue;
                }
                error = input.decodeNullableSerializableElement(serialDescriptor, 0, RequestSmsErrorSerializer.INSTANCE, error);
                flags |= 1;
                continue;
            }
            more = 0;
        }
        input.endStructure(serialDescriptor);
        // The casts hold because each slot is filled only by the serializer registered for that
        // index, or left null.
        return new RequestSmsJson(flags, (RequestSmsError) error, (ActionParamsJson) userActions);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Entries follow the descriptor indices, error first and action_params second, each
        // wrapped as nullable to match the nullable encode and decode calls.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(RequestSmsErrorSerializer.INSTANCE), BuiltinSerializersKt.getNullable(ActionParamsDescriptor.INSTANCE)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
