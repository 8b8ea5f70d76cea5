/*
 * Converts InvoicePaymentInfoJson to and from a kotlinx.serialization structure with 22 optional
 * elements, from payment_date at index 0 to loyalty_info at index 21. The static block builds one
 * shared INSTANCE and a descriptor whose addElement order fixes those indexes. serialize,
 * deserialize and childSerializers all address elements by the same numbers and must stay in step
 * with that order. serialize skips null values unless the encoder asks for defaults. deserialize
 * gathers values in any order into local variables plus a bitmask of the elements seen, then calls
 * the InvoicePaymentInfoJson constructor.
 */
package app.invoice.json;

import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeEncoder;

import java.util.List;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Holds no state; PluginGeneratedSerialDescriptor receives this object and can obtain the element
 * serializers through childSerializers.
 */
public final class InvoicePaymentInfoJsonSerializer implements GeneratedSerializer {

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // There are no type parameters, so the interface default is used unchanged.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
    /**
     * Assigned once in the static block before the descriptor, because the descriptor constructor
     * takes this instance.
     */
    public static final InvoicePaymentInfoJsonSerializer INSTANCE;
    /**
     * Describes the 22 elements; set at the end of the static block, after every addElement call.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // value must be an InvoicePaymentInfoJson; any other type fails here with
        // ClassCastException before anything is written.
        InvoicePaymentInfoJson invoicePaymentInfoJson = (InvoicePaymentInfoJson) value;
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        // Every element write goes through this composite encoder, which is closed with
        // endStructure after the last element.
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        // Only slot 15 of this shared array is used below, for payment_params.
        KSerializer<Object>[] kSerializerArr = InvoicePaymentInfoJson.childSerializers;
        // Null fields are written only when the format encodes defaults.
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 0) || invoicePaymentInfoJson.paymentDate != null) {
            // Example: with paymentDate null and the encoder not requesting defaults, the
            // condition is false and payment_date is left out entirely; a non-null value is always
            // written.
            beginStructure.encodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, invoicePaymentInfoJson.paymentDate);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 1) || invoicePaymentInfoJson.paymentId != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, invoicePaymentInfoJson.paymentId);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 2) || invoicePaymentInfoJson.partnerClientId != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, invoicePaymentInfoJson.partnerClientId);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 3) || invoicePaymentInfoJson.cardId != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 3, StringSerializer.INSTANCE, invoicePaymentInfoJson.cardId);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 4) || invoicePaymentInfoJson.name != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 4, StringSerializer.INSTANCE, invoicePaymentInfoJson.name);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 5) || invoicePaymentInfoJson.status != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 5, StringSerializer.INSTANCE, invoicePaymentInfoJson.status);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 6) || invoicePaymentInfoJson.maskedPan != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 6, StringSerializer.INSTANCE, invoicePaymentInfoJson.maskedPan);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 7) || invoicePaymentInfoJson.expiryDate != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 7, StringSerializer.INSTANCE, invoicePaymentInfoJson.expiryDate);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 8) || invoicePaymentInfoJson.cardholder != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 8, StringSerializer.INSTANCE, invoicePaymentInfoJson.cardholder);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 9) || invoicePaymentInfoJson.image != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 9, StringSerializer.INSTANCE, invoicePaymentInfoJson.image);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 10) || invoicePaymentInfoJson.paymentSystem != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 10, StringSerializer.INSTANCE, invoicePaymentInfoJson.paymentSystem);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 11) || invoicePaymentInfoJson.paymentSystemImage != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 11, StringSerializer.INSTANCE, invoicePaymentInfoJson.paymentSystemImage);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 12) || invoicePaymentInfoJson.paysys != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 12, StringSerializer.INSTANCE, invoicePaymentInfoJson.paysys);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 13) || invoicePaymentInfoJson.paysysCode != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 13, StringSerializer.INSTANCE, invoicePaymentInfoJson.paysysCode);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 14) || invoicePaymentInfoJson.paysysImage != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 14, StringSerializer.INSTANCE, invoicePaymentInfoJson.paysysImage);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 15) || invoicePaymentInfoJson.paymentParams != null) {
            // payment_params is the one element whose serializer comes from the model class's
            // childSerializers array. deserialize and childSerializers read the same slot 15, and
            // all three uses must keep pointing at it.
            beginStructure.encodeNullableSerializableElement(descriptor2, 15, kSerializerArr[15], invoicePaymentInfoJson.paymentParams);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 16) || invoicePaymentInfoJson.paymentWay != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 16, StringSerializer.INSTANCE, invoicePaymentInfoJson.paymentWay);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 17) || invoicePaymentInfoJson.paymentWayCode != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 17, StringSerializer.INSTANCE, invoicePaymentInfoJson.paymentWayCode);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 18) || invoicePaymentInfoJson.paymentWayLogo != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 18, StringSerializer.INSTANCE, invoicePaymentInfoJson.paymentWayLogo);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 19) || invoicePaymentInfoJson.bankInfo != null) {
            // Nested objects use their own serializers; bank_info goes through
            // InvoiceBankInfoJsonSerializer here and in deserialize.
            beginStructure.encodeNullableSerializableElement(descriptor2, 19, InvoiceBankInfoJsonSerializer.INSTANCE, invoicePaymentInfoJson.bankInfo);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 20) || invoicePaymentInfoJson.deviceInfo != null) {
            // device_info is written with InvoiceDeliveryInfoSerializer and is cast to
            // InvoiceDeliveryInfoJson when read back.
            beginStructure.encodeNullableSerializableElement(descriptor2, 20, InvoiceDeliveryInfoSerializer.INSTANCE, invoicePaymentInfoJson.deviceInfo);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 21) || invoicePaymentInfoJson.loyaltyInfo != null) {
            // loyalty_info is written with ErrorJsonSerializer and read back as InvoiceAppliedLoyaltyJson.
            beginStructure.encodeNullableSerializableElement(descriptor2, 21, ErrorJsonSerializer.INSTANCE, invoicePaymentInfoJson.loyaltyInfo);
        }
        // Closes the structure; without this call the encoder's output, such as a JSON object,
        // would be left unterminated.
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        // Starts a composite read on the same descriptor; compositeDecoder below is only a second
        // reference to this object.
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        CompositeDecoder compositeDecoder = beginStructure;
        // Same shared array as in serialize; only slot 15 is read.
        KSerializer<Object>[] kSerializerArr = InvoicePaymentInfoJson.childSerializers;
        // One untyped slot per element, obj for index 0 up to obj22 for index 21. Each stays null
        // until read, so an element absent from the input reaches the constructor as null with its
        // mask bit clear.
        Object obj = null;
        Object obj2 = null;
        Object obj3 = null;
        Object obj4 = null;
        Object obj5 = null;
        Object obj6 = null;
        Object obj7 = null;
        Object obj8 = null;
        Object obj9 = null;
        Object obj10 = null;
        Object obj11 = null;
        Object obj12 = null;
        Object obj13 = null;
        Object obj14 = null;
        Object obj15 = null;
        Object obj16 = null;
        Object obj17 = null;
        Object obj18 = null;
        Object obj19 = null;
        Object obj20 = null;
        Object obj21 = null;
        Object obj22 = null;
        // z keeps the loop running until the decoder reports the end of the structure.
        boolean z = true;
        // Bit n is set once element n has been read.
        int i2 = 0;
        while (z) {
            // Indexes come back in input order, not descriptor order, so elements may arrive in
            // any sequence; -1 (CompositeDecoder.DECODE_DONE) means none remain.
            int decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor2);
            switch (decodeElementIndex) {
                case -1:
                    // The only way out of the loop other than an exception.
                    z = false;
                    break;
                case 0:
                    // The slot's current value is passed as the previous value. If the same key
                    // appears twice, the variable takes the result of the later read and bit 0
                    // stays set.
                    obj = compositeDecoder.decodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, obj);
                    i2 |= 1;
                    break;
                case 1:
                    obj2 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, obj2);
                    // Example: input containing only payment_id and card_id arrives as indexes 1
                    // and 3, giving i2 = 2 | 8 = 10.
                    i2 |= 2;
                    break;
                case 2:
                    obj3 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, obj3);
                    i2 |= 4;
                    break;
                case 3:
                    obj4 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 3, StringSerializer.INSTANCE, obj4);
                    i2 |= 8;
                    break;
                case 4:
                    obj5 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 4, StringSerializer.INSTANCE, obj5);
                    i2 |= 16;
                    break;
                case 5:
                    obj6 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 5, StringSerializer.INSTANCE, obj6);
                    i2 |= 32;
                    break;
                case 6:
                    obj7 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 6, StringSerializer.INSTANCE, obj7);
                    i2 |= 64;
                    break;
                case 7:
                    obj8 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 7, StringSerializer.INSTANCE, obj8);
                    i2 |= 128;
                    break;
                case 8:
                    obj9 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 8, StringSerializer.INSTANCE, obj9);
                    i2 |= 256;
                    break;
                case 9:
                    obj10 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 9, StringSerializer.INSTANCE, obj10);
                    i2 |= 512;
                    break;
                case 10:
                    obj11 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 10, StringSerializer.INSTANCE, obj11);
                    i2 |= 1024;
                    break;
                case 11:
                    obj12 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 11, StringSerializer.INSTANCE, obj12);
                    i2 |= 2048;
                    break;
                case 12:
                    obj13 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 12, StringSerializer.INSTANCE, obj13);
                    i2 |= 4096;
                    break;
                case 13:
                    obj14 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 13, StringSerializer.INSTANCE, obj14);
                    i2 |= 8192;
                    break;
                case 14:
                    obj15 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 14, StringSerializer.INSTANCE, obj15);
                    i2 |= 16384;
                    break;
                case 15:
                    // Decoded with the same kSerializerArr[15] used when writing; the result is
                    // cast to List at the constructor call.
                    obj16 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 15, kSerializerArr[15], obj16);
                    i2 |= 32768;
                    break;
                case 16:
                    obj17 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 16, StringSerializer.INSTANCE, obj17);
                    i2 |= 65536;
                    break;
                case 17:
                    obj18 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 17, StringSerializer.INSTANCE, obj18);
                    i2 |= 131072;
                    break;
                case 18:
                    obj19 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 18, StringSerializer.INSTANCE, obj19);
                    i2 |= 262144;
                    break;
                case 19:
                    obj20 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 19, InvoiceBankInfoJsonSerializer.INSTANCE, obj20);
                    i2 |= 524288;
                    break;
                case 20:
                    obj21 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 20, InvoiceDeliveryInfoSerializer.INSTANCE, obj21);
                    i2 |= 1048576;
                    break;
                case 21:
                    obj22 = compositeDecoder.decodeNullableSerializableElement(descriptor2, 21, ErrorJsonSerializer.INSTANCE, obj22);
                    // Bit 21 (2097152) is the highest of the 22 mask bits.
                    i2 |= 2097152;
                    break;
                default:
                    // Any index outside 0..21 aborts decoding with UnknownFieldException carrying
                    // that index, and endStructure is then not called.
                    throw new UnknownFieldException(decodeElementIndex);
            }
        }
        // Ends the read before the object is built, so the decoder is finished with this structure
        // before the constructor runs.
        beginStructure.endStructure(descriptor2);
        // Arguments follow descriptor order after the mask. Each cast must match its element's
        // serializer; for example, slot 20, read by InvoiceDeliveryInfoSerializer, is cast to
        // InvoiceDeliveryInfoJson.
        return new InvoicePaymentInfoJson(i2, (String) obj, (String) obj2, (String) obj3, (String) obj4, (String) obj5, (String) obj6, (String) obj7, (String) obj8, (String) obj9, (String) obj10, (String) obj11, (String) obj12, (String) obj13, (String) obj14, (String) obj15, (List) obj16, (String) obj17, (String) obj18, (String) obj19, (InvoiceBankInfoJson) obj20, (InvoiceDeliveryInfoJson) obj21, (InvoiceAppliedLoyaltyJson) obj22);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Each element serializer is wrapped with getNullable in descriptor order, matching the
        // nullable reads and writes above.
        KSerializer<Object>[] kSerializerArr = InvoicePaymentInfoJson.childSerializers;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Array position is the element index: slots 0-14 and 16-18 are nullable strings, 15 is
        // the payment_params serializer supplied by the model, 19 is bank_info, 20 device_info and
        // 21 loyalty_info.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(kSerializerArr[15]), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(InvoiceBankInfoJsonSerializer.INSTANCE), BuiltinSerializersKt.getNullable(InvoiceDeliveryInfoSerializer.INSTANCE), BuiltinSerializersKt.getNullable(ErrorJsonSerializer.INSTANCE)};
    }

    static {
        // The instance is created before the descriptor because the descriptor constructor takes
        // it as its generated serializer.
        InvoicePaymentInfoJsonSerializer invoicePaymentInfoJsonSerializer = new InvoicePaymentInfoJsonSerializer();
        INSTANCE = invoicePaymentInfoJsonSerializer;
        // The first argument is the serial name and the last the element count, which must equal
        // the 22 addElement calls below.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePaymentInfoJson", invoicePaymentInfoJsonSerializer, 22);
        // Each name is the key used in the encoded form, and call order assigns indexes from 0
        // upward; true marks the element optional, so it may be absent on input.
        pluginGeneratedSerialDescriptor.addElement("payment_date", true);
        pluginGeneratedSerialDescriptor.addElement("payment_id", true);
        pluginGeneratedSerialDescriptor.addElement("partner_client_id", true);
        pluginGeneratedSerialDescriptor.addElement("card_id", true);
        pluginGeneratedSerialDescriptor.addElement("name", true);
        pluginGeneratedSerialDescriptor.addElement("status", true);
        pluginGeneratedSerialDescriptor.addElement("masked_pan", true);
        pluginGeneratedSerialDescriptor.addElement("expiry_date", true);
        pluginGeneratedSerialDescriptor.addElement("cardholder", true);
        pluginGeneratedSerialDescriptor.addElement("image", true);
        pluginGeneratedSerialDescriptor.addElement("payment_system", true);
        pluginGeneratedSerialDescriptor.addElement("payment_system_image", true);
        pluginGeneratedSerialDescriptor.addElement("paysys", true);
        pluginGeneratedSerialDescriptor.addElement("paysys_code", true);
        pluginGeneratedSerialDescriptor.addElement("paysys_image", true);
        pluginGeneratedSerialDescriptor.addElement("payment_params", true);
        pluginGeneratedSerialDescriptor.addElement("payment_way", true);
        pluginGeneratedSerialDescriptor.addElement("payment_way_code", true);
        pluginGeneratedSerialDescriptor.addElement("payment_way_logo", true);
        pluginGeneratedSerialDescriptor.addElement("bank_info", true);
        pluginGeneratedSerialDescriptor.addElement("device_info", true);
        // Index 21 is the last element; adding one after it means raising the count of 22 and
        // extending every switch, array and constructor call above.
        pluginGeneratedSerialDescriptor.addElement("loyalty_info", true);
        // Published last, once every element is registered.
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
