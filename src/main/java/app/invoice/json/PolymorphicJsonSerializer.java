package app.invoice.json;

import java.util.Arrays;

import androidx.datastore.preferences.protobuf.j1_2;

import rm.i;
import strings.StringUtils;

/**
 * Сериализатор с двумя режимами: в режиме 0 выбирает сериализатор значения по полю "key" JSON-объекта,
 * в режиме 1 сериализует перечисление по его индексу
 */
public final class PolymorphicJsonSerializer implements ln.a_2 {
    /**
     * 0 selects the polymorphic mode and 1 the enum mode. In a and b any value other than 0 is
     * handled as the enum mode.
     */
    public final int mode;
    /**
     * Holds the base class in mode 0 and the enum constants array in mode 1. Each mode casts it
     * accordingly.
     */
    public final Object target;

    public final nn.h_2 descriptor;

    /**
     * Создает полиморфный сериализатор, выбирающий сериализатор по значению "key" внутри JSON объекта
     */
    public PolymorphicJsonSerializer() {
        mode = 0;
        rm.e_2 kclass = rm.q_2.a(ValueBase.class);
        target = kclass;
        // The descriptor name carries the base class name between angle brackets.
        descriptor = m8.b_2.h("JsonContentPolymorphicSerializer<" + ((rm.e_2) target).c() + ">", nn.c_2.e, new nn.g_2[0]);
    }

    /**
     * Создает сериализатор перечисления
     *
     * @param str имя сериализуемого перечисления
     * @param enumArr значения перечисления
     */
    public PolymorphicJsonSerializer(String str, Enum[] enumArr) {
        mode = 1;
        target = enumArr;

        descriptor = m8.b_2.g(str, nn.i.e, new nn.g_2[0], new d1.h_2(11, this, str));
    }

    /**
     * Mode 0 writes the value with the serializer found for its runtime class and fails if none is
     * registered. Mode 1 writes the constant's position in the array.
     */
    @Override
    public final void a(rn.o_2 encoder, Object obj) {
        switch (mode) {
            case 0:
                i.e(obj, "value");
                s3.e0_2 module = encoder.e;
                rm.e_2 baseClass = (rm.e_2) target;
                module.getClass();
                rm.e_2 kclass = rm.q_2.a(obj.getClass());
                s3.e0_2.g(baseClass, obj);
                ln.a_2 serializer = vd.e_2.m(kclass);
                if (serializer != null) {
                    serializer.a(encoder, obj);
                    return;
                }
                rm.e_2 actualClass = rm.q_2.a(obj.getClass());
                String className = actualClass.c();
                // Falls back to the class object's string form when it has no name, so the error
                // message always names the class.
                if (className == null) {
                    className = String.valueOf(actualClass);
                }
                throw new ln.f_2("Class '" + className + "' is not registered for polymorphic serialization " + "in the scope of '" + baseClass.c() + "'.\nMark the base class as 'sealed' or register the serializer explicitly.");
            default:
                Enum enumValue = (Enum) obj;
                i.e(enumValue, "value");
                Enum[] enumArr = (Enum[]) target;
                int index = fm.i.t(enumArr, enumValue);
                nn.h_2 serialDescriptor = descriptor;
                // An index of -1 means the value is not among the constants. The error then lists
                // every valid one.
                if (index != -1) {
                    encoder.f(descriptor, index);
                    return;
                }
                throw new ln.f_2(String.valueOf(enumValue) + " is not a valid enum " + serialDescriptor.a + ", must be one of " + Arrays.toString(enumArr));
        }
    }

    @Override
    public final nn.g_2 d() {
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
                // In enum mode the text names the enum descriptor.
                return StringUtils.appendAndBuild(new StringBuilder("kotlinx.serialization.internal.EnumSerializer<"), descriptor.a, '>');
            default:
                return super.toString();
        }
    }

    /**
     * Mode 0 reads the whole element first, picks a serializer by its "key" field, and then
     * decodes that same element with it. Mode 1 reads an index.
     */
    @Override
    public final Object b(on.b_2 decoder) {
        switch (mode) {
            case 0:
                i.e(decoder, "decoder");
                qn.j_2 jsonDecoder = rd.b_2.b(decoder);
                qn.l_2 element = jsonDecoder.k();
                i.e(element, "element");

                qn.l_2 jsonEntityForKey;
                String key;
                qn.x_2 jsonObject;
                boolean isObject = element instanceof qn.x_2;

                if (isObject) {
                    jsonObject = (qn.x_2) element;
                } else {
                    jsonObject = null;
                }

                // The element must be a JSON object, and its "key", when present, must be a JSON
                // primitive; otherwise decoding stops here with an exception.
                if (jsonObject != null) {
                    jsonEntityForKey = (qn.l_2) jsonObject.get("key");
                    if (jsonEntityForKey != null) {
                        qn.b0_2 primitive;
                        if (jsonEntityForKey instanceof qn.b0_2) {
                            primitive = (qn.b0_2) jsonEntityForKey;
                        } else {
                            primitive = null;
                        }
                        if (primitive != null) {
                            key = primitive.c();
                        } else {
                            rd.a_2.a(jsonEntityForKey, "JsonPrimitive");
                            throw null;
                        }
                    } else {
                        key = null;
                    }
                } else {
                    rd.a_2.a(element, "JsonObject");
                    throw null;
                }

                String str = key;
                ln.a_2 serializer;

                // A missing key and an unrecognized key both decode as UnknownValue, so new keys
                // do not break decoding.
                if (str != null) {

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

                qn.b_2 json = jsonDecoder.w();
                json.getClass();

                rn.a_2 treeDecoder;

                // The chosen serializer re-reads the already parsed element, including its "key"
                // field, not the original input.
                if (isObject) {
                    treeDecoder = new rn.i(json, (qn.x_2) element);
                } else if (element instanceof qn.d_2) {
                    treeDecoder = new rn.j_2(json, (qn.d_2) element);
                } else {
                    if (element instanceof qn.r ? true : element.equals(qn.u_2.INSTANCE)) {
                        treeDecoder = new rn.h_2(json, (qn.b0_2) element);
                    } else {
                        throw new j1_2(10);
                    }
                }

                return rn.g_2.j(treeDecoder, serializer);
            default:
                i.e(decoder, "decoder");
                nn.h_2 serialDescriptor = descriptor;
                int index = decoder.s(serialDescriptor);
                Enum[] enumArr = (Enum[]) target;
                // Indices outside 0 to length - 1 throw; with 4 constants, index 4 is rejected.
                if (index >= 0 && index < enumArr.length) {
                    return enumArr[index];
                }
                throw new ln.f_2(String.valueOf(index) + " is not among valid " + serialDescriptor.a + " enum values, values size i" + "s " + enumArr.length);
        }
    }
}
