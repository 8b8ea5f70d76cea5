/*
 * Converts VerifyPhoneNumberJson to and from a two-element structure: error at index 0, handled by
 * RequestSmsErrorSerializer, and action_params at index 1. Both elements are optional and
 * nullable, and serialize omits a null element unless the encoder asks for defaults. deserialize
 * reads elements in whatever order the input gives and tracks which ones appeared in a two-bit
 * mask. It then passes the mask and both values to the VerifyPhoneNumberJson constructor.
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

public final class VerifyPhoneNumberJsonSerializer implements GeneratedSerializer {
    /**
     * Created first in the static block, since the descriptor constructor takes it.
     */
    public static final VerifyPhoneNumberJsonSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // value must be a VerifyPhoneNumberJson; any other type fails here with ClassCastException
        // before anything is written.
        VerifyPhoneNumberJson verifyPhoneNumberJson = (VerifyPhoneNumberJson) value;
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        // Null fields are written only when the format is set to encode defaults.
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 0) || verifyPhoneNumberJson.error != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 0, RequestSmsErrorSerializer.INSTANCE, verifyPhoneNumberJson.error);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 1) || verifyPhoneNumberJson.actionParams != null) {
            // action_params uses ActionParamsDescriptor.INSTANCE here, in deserialize and in childSerializers().
            // All three must stay the same object.
            beginStructure.encodeNullableSerializableElement(descriptor2, 1, ActionParamsDescriptor.INSTANCE, verifyPhoneNumberJson.actionParams);
        }
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        CompositeDecoder compositeDecoder = beginStructure;
        // Slots run opposite to element order: obj holds action_params (index 1) and obj2 holds
        // error (index 0).
        Object obj = null;
        Object obj2 = null;
        // Bit 0 marks error as read and bit 1 action_params; for example, input with only
        // action_params gives i = 2.
        int i = 0;
        boolean z = true;
        while (z) {
            int decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor2);
            if (decodeElementIndex == -1) {
                z = false;
            } else if (decodeElementIndex == 0) {
                obj2 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 0, RequestSmsErrorSerializer.INSTANCE, obj2);
                i |= 1;
            } else if (decodeElementIndex == 1) {
                obj = compositeDecoder.decodeNullableSerializableElement(descriptor2, 1, ActionParamsDescriptor.INSTANCE, obj);
                i |= 2;
            } else {
                // Any index other than 0 or 1 aborts decoding before endStructure is reached.
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(descriptor2);
        // The casts restore the types, obj2 to RequestSmsError and obj to ActionParamsJson, and
        // pass them in element order after the mask.
        return new VerifyPhoneNumberJson(i, (RequestSmsError) obj2, (ActionParamsJson) obj);
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        // Nullable wrappers in descriptor order, error first and action_params second.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(RequestSmsErrorSerializer.INSTANCE), BuiltinSerializersKt.getNullable(ActionParamsDescriptor.INSTANCE)};
    }

    static {
        VerifyPhoneNumberJsonSerializer verifyPhoneNumberJsonSerializer = new VerifyPhoneNumberJsonSerializer();
        INSTANCE = verifyPhoneNumberJsonSerializer;
        // The element count 2 must equal the two addElement calls; their order gives error index 0
        // and action_params index 1.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.VerifyPhoneNumberJson", verifyPhoneNumberJsonSerializer, 2);
        pluginGeneratedSerialDescriptor.addElement("error", true);
        pluginGeneratedSerialDescriptor.addElement("action_params", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
