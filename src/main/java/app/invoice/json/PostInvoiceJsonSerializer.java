/*
 * Encodes and decodes PostInvoiceJson as a four-element structure whose JSON keys error,
 * action_params, deeplink and form_url map to the fields error, userActions, sbolPayDeepLink and
 * formUrl. The static block builds the singleton and then the descriptor that points to it.
 * Serializing skips null fields unless the encoder asks for defaults; deserializing collects each
 * element plus a presence mask and passes both to the PostInvoiceJson constructor. Element index
 * order here must match the mask bits the constructor reads and the childSerializers order.
 */
package app.invoice.json;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;
import request.RequestSmsError;
import request.RequestSmsErrorSerializer;

public final class PostInvoiceJsonSerializer implements GeneratedSerializer {
    public static final PostInvoiceJsonSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PostInvoiceJsonSerializer postInvoiceJsonSerializer = new PostInvoiceJsonSerializer();
        INSTANCE = postInvoiceJsonSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor(
                "com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.PostInvoiceJson",
                postInvoiceJsonSerializer, 4);
        // Every element is flagged optional, so any subset of the four keys may be present; the
        // order 0 to 3 set here fixes both the mask bits and the childSerializers slots.
        pluginGeneratedSerialDescriptor.addElement("error", true);
        pluginGeneratedSerialDescriptor.addElement("action_params", true);
        pluginGeneratedSerialDescriptor.addElement("deeplink", true);
        pluginGeneratedSerialDescriptor.addElement("form_url", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        PostInvoiceJson postInvoiceJson = (PostInvoiceJson) obj;
        Intrinsics.checkNotNullParameter(postInvoiceJson, "value");
        String str = postInvoiceJson.formUrl;
        String str2 = postInvoiceJson.sbolPayDeepLink;
        ActionParamsJson actionParamsJson = postInvoiceJson.userActions;
        RequestSmsError requestSmsError = postInvoiceJson.error;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Null fields are only written when defaults are encoded
        if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || requestSmsError != null) {
            beginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, RequestSmsErrorSerializer.INSTANCE, requestSmsError);
        }
        boolean z = beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1);
        if (z || actionParamsJson != null) {
            // userActions is written through ActionParamsDescriptor.INSTANCE, the same serializer
            // that deserialize and childSerializers use for index 1.
            beginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, ActionParamsDescriptor.INSTANCE, actionParamsJson);
        }
        if (z || str2 != null) {
            beginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, StringSerializer.INSTANCE, str2);
        }
        if (z || str != null) {
            beginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, StringSerializer.INSTANCE, str);
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Locals do not follow index order: obj is error (index 0), obj3 action_params (1), obj4
        // deeplink (2) and obj2 form_url (3).
        Object obj = null;
        Object obj2 = null;
        Object obj3 = null;
        Object obj4 = null;
        boolean z = true;
        int i = 0;
        // Loops until decodeElementIndex returns -1; each handled index ORs its bit into i, and an
        // unlisted index throws UnknownFieldException.
        while (z) {
            int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
            if (decodeElementIndex == -1) {
                z = false;
            } else if (decodeElementIndex != 0) {
                if (decodeElementIndex == 1) {
                    obj3 = beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, ActionParamsDescriptor.INSTANCE, obj3);
                    i |= 2;
                } else if (decodeElementIndex == 2) {
                    obj4 = beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, StringSerializer.INSTANCE, obj4);
                    i |= 4;
                } else if (decodeElementIndex == 3) {
                    obj2 = beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, StringSerializer.INSTANCE, obj2);
                    i |= 8;
                } else {
                    throw new UnknownFieldException(decodeElementIndex);
                }
            } else {
                // Index 0 lands in this else branch because the outer test checks index != 0
                // first.
                obj = beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, RequestSmsErrorSerializer.INSTANCE, obj);
                i |= 1;
            }
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // Example: input with only deeplink and form_url gives i = 4 | 8 = 12, so the constructor
        // keeps both strings and sets error and userActions to null.
        return new PostInvoiceJson(i, (RequestSmsError) obj, (ActionParamsJson) obj3, (String) obj4, (String) obj2);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Each of the four elements is nullable, in index order: error, action parameters, then
        // the two strings.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(RequestSmsErrorSerializer.INSTANCE), BuiltinSerializersKt.getNullable(ActionParamsDescriptor.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
