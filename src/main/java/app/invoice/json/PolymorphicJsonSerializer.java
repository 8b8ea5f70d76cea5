/*
 * A kotlinx serializer with two modes, chosen by the constructor. Mode 0 handles subclasses of
 * ValueBase. Decoding reads a whole JSON object, picks a concrete serializer from the text of its
 * "key" field, and decodes the same object again with it. Encoding looks up the serializer through
 * the module's polymorphic registry, or through the runtime class. Mode 1 serializes enum
 * constants by their position in the array it was given, and checks bounds when decoding. The
 * fields mode, target and descriptor are set once in each constructor, and every method switches
 * on mode to interpret them.
 */
package app.invoice.json;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.descriptors.PolymorphicKind;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import util.StringUtils;

/**
 * Сериализатор с двумя режимами: в режиме 0 выбирает сериализатор значения по полю "key" JSON-объекта,
 * в режиме 1 сериализует перечисление по его индексу
 */
public final class PolymorphicJsonSerializer implements KSerializer {
    /**
     * The no-argument constructor sets 0 and the enum constructor sets 1. serialize and
     * deserialize treat every nonzero value as the enum case.
     */
    public final int mode;
    /**
     * Holds the KClass of ValueBase in mode 0 and the array of enum constants in mode 1. Each
     * branch casts it to match.
     */
    public final Object target;

    public final SerialDescriptor descriptor;

    /**
     * Создает полиморфный сериализатор, выбирающий сериализатор по значению "key" внутри JSON объекта
     */
    public PolymorphicJsonSerializer() {
        mode = 0;
        KClass kclass = Reflection.getOrCreateKotlinClass(ValueBase.class);
        target = kclass;
        // Sealed-kind descriptor with no elements, named after the base class, giving
        // "JsonContentPolymorphicSerializer<ValueBase>". The real structure comes from the
        // concrete serializer chosen at runtime.
        descriptor = SerialDescriptorsKt.buildSerialDescriptor("JsonContentPolymorphicSerializer<" + ((KClass) target).getSimpleName() + ">", PolymorphicKind.SEALED.INSTANCE, new SerialDescriptor[0], builder -> Unit.INSTANCE);
    }

    /**
     * Создает сериализатор перечисления
     *
     * @param str имя сериализуемого перечисления
     * @param enumArr значения перечисления
     */
    public PolymorphicJsonSerializer(String str, Enum[] enumArr) {
        mode = 1;
        // The array order sets the encoded index: the constant at position i is written as i and
        // read back from i.
        target = enumArr;

        // One element per constant, named after it, as the enum serializer of kotlinx does.
        descriptor = SerialDescriptorsKt.buildSerialDescriptor(str, SerialKind.ENUM.INSTANCE, new SerialDescriptor[0], builder -> {
            for (Enum constant : enumArr) {
                builder.element(constant.name(), SerialDescriptorsKt.buildSerialDescriptor(str + "." + constant.name(), StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0], element -> Unit.INSTANCE), CollectionsKt.emptyList(), false);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(obj, "value");
                KClass baseClass = (KClass) target;
                KClass kclass = Reflection.getOrCreateKotlinClass(obj.getClass());
                // The serializers module is checked first for a serializer registered under the
                // base class. Only if it has none is the runtime class's own serializer looked up.
                SerializationStrategy serializer = encoder.getSerializersModule().getPolymorphic(baseClass, obj);
                if (serializer == null) {
                    serializer = SerializersKt.serializerOrNull(kclass);
                }
                if (serializer != null) {
                    serializer.serialize(encoder, obj);
                    return;
                }
                // If the class has no simple name, as with anonymous classes, the message uses the
                // KClass string instead.
                KClass actualClass = Reflection.getOrCreateKotlinClass(obj.getClass());
                String className = actualClass.getSimpleName();
                if (className == null) {
                    className = String.valueOf(actualClass);
                }
                throw new SerializationException("Class '" + className + "' is not registered for polymorphic serialization " + "in the scope of '" + baseClass.getSimpleName() + "'.\nMark the base class as 'sealed' or register the serializer explicitly.");
            default:
                Enum enumValue = (Enum) obj;
                Intrinsics.checkNotNullParameter(enumValue, "value");
                Enum[] enumArr = (Enum[]) target;
                // indexOf compares with equals, so the position in target is encoded, not the
                // ordinal. A value missing from the array gives -1, and the exception below is
                // thrown.
                int index = ArraysKt.indexOf(enumArr, enumValue);
                SerialDescriptor serialDescriptor = descriptor;
                if (index != -1) {
                    encoder.encodeEnum(descriptor, index);
                    return;
                }
                throw new SerializationException(String.valueOf(enumValue) + " is not a valid enum " + serialDescriptor.getSerialName() + ", must be one of " + Arrays.toString(enumArr));
        }
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        // Both modes return the descriptor their constructor built.
        switch (mode) {
            case 0:
                return descriptor;
            default:
                return descriptor;
        }
    }

    @Override
    public String toString() {
        switch (mode) {
            case 1:
                // Mode 1 prints like the library's enum serializer. For example, serial name Color
                // gives "kotlinx.serialization.internal.EnumSerializer<Color>".
                return StringUtils.appendAndBuild(new StringBuilder("kotlinx.serialization.internal.EnumSerializer<"), descriptor.getSerialName(), '>');
            default:
                return super.toString();
        }
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                // Mode 0 needs a JSON decoder. Any other decoder fails this cast with
                // ClassCastException.
                JsonDecoder jsonDecoder = (JsonDecoder) decoder;
                // The whole element is read first, so that "key" can be inspected and the same
                // tree decoded again below.
                JsonElement element = jsonDecoder.decodeJsonElement();
                Intrinsics.checkNotNullParameter(element, "element");

                JsonElement jsonEntityForKey;
                String key;
                JsonObject jsonObject;
                boolean isObject = element instanceof JsonObject;

                if (isObject) {
                    jsonObject = (JsonObject) element;
                } else {
                    jsonObject = null;
                }

                if (jsonObject != null) {
                    // A missing "key" leaves key null, which selects the unknown-value serializer.
                    // A "key" that holds an object or an array throws IllegalArgumentException.
                    jsonEntityForKey = (JsonElement) jsonObject.get("key");
                    if (jsonEntityForKey != null) {
                        JsonPrimitive primitive;
                        if (jsonEntityForKey instanceof JsonPrimitive) {
                            primitive = (JsonPrimitive) jsonEntityForKey;
                        } else {
                            primitive = null;
                        }
                        if (primitive != null) {
                            // getContent returns the raw text, so "key":"deeplink" yields
                            // deeplink. A JSON null is also a primitive; it yields "null", which
                            // falls to the default branch.
                            key = primitive.getContent();
                        } else {
                            throw new IllegalArgumentException("Element " + Reflection.getOrCreateKotlinClass(jsonEntityForKey.getClass()) + " is not a JsonPrimitive");
                        }
                    } else {
                        key = null;
                    }
                } else {
                    // Arrays and primitives at the top level are rejected here.
                    throw new IllegalArgumentException("Element " + Reflection.getOrCreateKotlinClass(element.getClass()) + " is not a JsonObject");
                }

                String str = key;
                KSerializer serializer;

                if (str != null) {

                    // Each known key picks its concrete serializer. Any other string, such as
                    // "card", gets the unknown-value serializer instead of failing.
                    switch (str) {
                        case "paysys_order_id":
                            PaymentSystemOrderId.Companion.getClass();
                            serializer = PaymentSystemOrderIdSerializer.INSTANCE;
                            break;
                        case "payment_url":
                            PaymentUrlJson.Companion.getClass();
                            serializer = PaymentUrlJsonSerializer.INSTANCE;
                            break;
                        case "payment_instrument_value":
                            PaymentInstrumentValue.Companion.getClass();
                            serializer = PaymentInstrumentValueSerializer.INSTANCE;
                            break;
                        case "payment_instrument_type":
                            InvoicePaymentParamJsonPaymentType.Companion.getClass();
                            serializer = InvoicePaymentParamJsonPaymentTypeSerializer.INSTANCE;
                            break;
                        case "deeplink":
                            DeeplinkJson.Companion.getClass();
                            serializer = DeeplinkJsonSerializer.INSTANCE;
                            break;
                        default:
                            UnknownValue.Companion.getClass();
                            serializer = UnknownValueSerializer.INSTANCE;
                            break;
                    }
                } else {
                    UnknownValue.Companion.getClass();
                    serializer = UnknownValueSerializer.INSTANCE;
                }

                Json json = jsonDecoder.getJson();
                // The same element, including its "key" field, is decoded with the chosen
                // serializer under the decoder's Json configuration.
                return json.decodeFromJsonElement(serializer, element);
            default:
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor serialDescriptor = descriptor;
                int index = decoder.decodeEnum(serialDescriptor);
                Enum[] enumArr = (Enum[]) target;
                // Bounds check on the decoded index. With three constants, index 3 or -1 throws
                // SerializationException, and the message reports size 3.
                if (index >= 0 && index < enumArr.length) {
                    return enumArr[index];
                }
                throw new SerializationException(String.valueOf(index) + " is not among valid " + serialDescriptor.getSerialName() + " enum values, values size i" + "s " + enumArr.length);
        }
    }
}
