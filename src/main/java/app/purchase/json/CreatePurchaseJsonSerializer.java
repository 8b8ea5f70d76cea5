/*
 * Reads and writes CreatePurchaseJson with kotlinx.serialization against a five-element descriptor
 * of optional entries: code, message, description, errors and payload. The payload is decoded
 * through CreatePurchaseInfoJsonSerializer. deserialize records each element the decoder reports
 * and builds a bitmask of those seen, then passes both to the CreatePurchaseJson constructor. A
 * payload lacking purchase_id therefore fails inside the nested decode. serialize writes fields in
 * descriptor order and skips null ones unless the encoder requests defaults.
 */
package app.purchase.json;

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

public final class CreatePurchaseJsonSerializer implements GeneratedSerializer {
    public static final CreatePurchaseJsonSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        CreatePurchaseJsonSerializer createPurchaseJsonSerializer = new CreatePurchaseJsonSerializer();
        INSTANCE = createPurchaseJsonSerializer;
        // The addElement order defines indices 0 to 4, with the payload key mapping to the
        // createdPurchaseInfo field. All five elements are optional.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor
        (
                "com.sdkit.welritec.paylibpayment.impl.domain.network.response.purchases.CreatePurchaseJson",
                createPurchaseJsonSerializer,
                5
        );
        pluginGeneratedSerialDescriptor.addElement("code", true);
        pluginGeneratedSerialDescriptor.addElement("message", true);
        pluginGeneratedSerialDescriptor.addElement("description", true);
        pluginGeneratedSerialDescriptor.addElement("errors", true);
        pluginGeneratedSerialDescriptor.addElement("payload", true);
        descriptor = pluginGeneratedSerialDescriptor;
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
        KSerializer[] serializers;
        serializers = CreatePurchaseJson.childSerializers;
        // Every element is wrapped as nullable, including the nested payload serializer. A JSON
        // null payload therefore decodes to null without reaching the CreatePurchaseInfoJson
        // required-field check.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(serializers[3]), BuiltinSerializersKt.getNullable(CreatePurchaseInfoJsonSerializer.INSTANCE)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        KSerializer[] serializers;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        serializers = CreatePurchaseJson.childSerializers;
        Object code = null;
        Object error_message = null;
        Object error_description = null;
        Object errors = null;
        Object created_purchase_info = null;
        // running ends the loop once decodeElementIndex returns -1, meaning no elements remain.
        int running = 1;
        int item = 0;
        while (running != 0) {
            int elementIndex = composite.decodeElementIndex(desc);
            if (elementIndex != -1) {
                if (elementIndex == 0) {
                    // Each branch passes the value read so far as the previous value and sets the
                    // bit for its index.
                    code = composite.decodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, code);
                    item = item | 1;
                } else if (elementIndex == 1) {
                    error_message = composite.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, error_message);
                    item = item | 2;
                } else if (elementIndex == 2) {
                    error_description = composite.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, error_description);
                    item = item | 4;
                } else if (elementIndex == 3) {
                    errors = composite.decodeNullableSerializableElement(desc, 3, serializers[3], errors);
                    item = item | 8;
                } else {
                    // Any index above 4 throws UnknownFieldException.
                    if (elementIndex != 4) {
                        throw new UnknownFieldException(elementIndex);
                    }
                    // The payload is decoded as a nested structure whose own deserializer enforces
                    // purchase_id, so an object payload without it aborts this whole decode.
                    created_purchase_info = composite.decodeNullableSerializableElement(desc, 4, CreatePurchaseInfoJsonSerializer.INSTANCE, created_purchase_info);
                    // For example, input holding only code and payload gives item = 1 | 16 = 17.
                    item = item | 16;
                }
            } else {
                running = 0;
            }
        }
        composite.endStructure(desc);
        // The constructor stores null for every unset bit, so the initial null locals never stand
        // in for decoded values.
        return new CreatePurchaseJson(item, (Integer) code, (String) error_message, (String) error_description, (List) errors, (CreatePurchaseInfoJson) created_purchase_info);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        CreatePurchaseJson createPurchaseJson = (CreatePurchaseJson) obj;
        Integer code;
        String errorMessage;
        String errorDescription;
        List list;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        errorMessage = createPurchaseJson.errorMessage;
        errorDescription = createPurchaseJson.errorDescription;
        code = createPurchaseJson.code;
        list = createPurchaseJson.errors;
        // Only element 0 asks shouldEncodeElementDefault about its own index; elements 1 to 4
        // reuse the answer for index 1.
        if (output.shouldEncodeElementDefault(desc, 0) || code != null) {
            output.encodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, code);
        }
        // null fields are written only when the configuration asks for defaults
        boolean encodeDefaults = output.shouldEncodeElementDefault(desc, 1);
        if (encodeDefaults || errorMessage != null) {
            output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, errorMessage);
        }
        if (encodeDefaults || errorDescription != null) {
            output.encodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, errorDescription);
        }
        if (encodeDefaults || list != null) {
            output.encodeNullableSerializableElement(desc, 3, CreatePurchaseJson.childSerializers[3], list);
        }
        // When written, the payload is encoded as a nested object by
        // CreatePurchaseInfoJsonSerializer, which always includes purchase_id.
        if (encodeDefaults || createPurchaseJson.createdPurchaseInfo != null) {
            output.encodeNullableSerializableElement(desc, 4, CreatePurchaseInfoJsonSerializer.INSTANCE, createPurchaseJson.createdPurchaseInfo);
        }
        output.endStructure(desc);
    }
}
