/*
 * Converts InvoiceOrderJson, the order nested inside the invoice container, to and from encoded
 * form through kotlinx.serialization. INSTANCE and the static descriptor define nineteen keyed
 * elements. serialize writes them in descriptor order, while deserialize collects them in input
 * order into locals and a presence mask and then calls the InvoiceOrderJson constructor once.
 * Unlike the other two serializers here, five elements are non-nullable: they are written with
 * plain string or long calls without a null check, and their decode locals start as null or 0
 * until a key fills them. InvoiceOrderContainerSerializer reaches this class through its order
 * element.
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
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.LongSerializer;

/**
 * Serializer of InvoiceOrderJson (the order element of the invoice container). order_id, order_date, service_id, amount
 * and currency are required; the element index n is bit 1 << n of the presence mask.
 */
public final class InvoiceOrderContainerJsonSerializer implements GeneratedSerializer {
    public static final InvoiceOrderContainerJsonSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // This is assigned before the descriptor is constructed, because that constructor is
        // passed INSTANCE and would otherwise receive null.
        INSTANCE = new InvoiceOrderContainerJsonSerializer();
        // The element count 19 must match the additions below. The false flags fall on indices 0,
        // 3, 4, 5 and 6, which are exactly the elements that serialize writes without a condition.
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoiceOrderJson", INSTANCE, 19);
        desc.addElement("order_id", false);
        desc.addElement("order_number", true);
        desc.addElement("purchase_id", true);
        desc.addElement("order_date", false);
        desc.addElement("service_id", false);
        desc.addElement("amount", false);
        desc.addElement("currency", false);
        desc.addElement("purpose", true);
        desc.addElement("description", true);
        desc.addElement("language", true);
        desc.addElement("expiration_date", true);
        desc.addElement("autocompletion_date", true);
        desc.addElement("tax_system", true);
        desc.addElement("trade_name", true);
        desc.addElement("org_name", true);
        desc.addElement("org_inn", true);
        desc.addElement("visual_name", true);
        desc.addElement("visual_amount", true);
        // bundle, at index 18, is the last element, so an input carrying all nineteen keys gives
        // seen = (1 << 19) - 1 = 524287.
        desc.addElement("bundle", true);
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
        return new KSerializer[]{StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), StringSerializer.INSTANCE, LongSerializer.INSTANCE, LongSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(InvoiceTaxSystemSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(InvoiceOrderJson.childSerializers[18])};
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        InvoiceOrderJson value = (InvoiceOrderJson) obj;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        // There is no null check here: orderId, orderDate and currency go straight to
        // encodeStringElement, so the model must hold non-null strings in these fields when
        // serialize runs.
        output.encodeStringElement(desc, 0, value.orderId);
        if (output.shouldEncodeElementDefault(desc, 1) || value.orderNumber != null) {
            output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, value.orderNumber);
        }
        if (output.shouldEncodeElementDefault(desc, 2) || value.purchaseId != null) {
            output.encodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, value.purchaseId);
        }
        output.encodeStringElement(desc, 3, value.orderDate);
        // serviceId and amount are primitive longs, so they are always written, including when
        // they are 0.
        output.encodeLongElement(desc, 4, value.serviceId);
        output.encodeLongElement(desc, 5, value.amount);
        output.encodeStringElement(desc, 6, value.currency);
        if (output.shouldEncodeElementDefault(desc, 7) || value.purpose != null) {
            output.encodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, value.purpose);
        }
        if (output.shouldEncodeElementDefault(desc, 8) || value.description != null) {
            output.encodeNullableSerializableElement(desc, 8, StringSerializer.INSTANCE, value.description);
        }
        if (output.shouldEncodeElementDefault(desc, 9) || value.language != null) {
            output.encodeNullableSerializableElement(desc, 9, StringSerializer.INSTANCE, value.language);
        }
        if (output.shouldEncodeElementDefault(desc, 10) || value.expirationDate != null) {
            output.encodeNullableSerializableElement(desc, 10, StringSerializer.INSTANCE, value.expirationDate);
        }
        if (output.shouldEncodeElementDefault(desc, 11) || value.autocompletionDate != null) {
            output.encodeNullableSerializableElement(desc, 11, StringSerializer.INSTANCE, value.autocompletionDate);
        }
        if (output.shouldEncodeElementDefault(desc, 12) || value.taxSystem != null) {
            // taxSystem goes through its own serializer, and deserialize casts the result back to
            // invoice2.InvoiceOrderTaxSystem.
            output.encodeNullableSerializableElement(desc, 12, InvoiceTaxSystemSerializer.INSTANCE, value.taxSystem);
        }
        if (output.shouldEncodeElementDefault(desc, 13) || value.tradeName != null) {
            output.encodeNullableSerializableElement(desc, 13, StringSerializer.INSTANCE, value.tradeName);
        }
        if (output.shouldEncodeElementDefault(desc, 14) || value.orgName != null) {
            output.encodeNullableSerializableElement(desc, 14, StringSerializer.INSTANCE, value.orgName);
        }
        if (output.shouldEncodeElementDefault(desc, 15) || value.orgInn != null) {
            output.encodeNullableSerializableElement(desc, 15, StringSerializer.INSTANCE, value.orgInn);
        }
        if (output.shouldEncodeElementDefault(desc, 16) || value.visualName != null) {
            output.encodeNullableSerializableElement(desc, 16, StringSerializer.INSTANCE, value.visualName);
        }
        if (output.shouldEncodeElementDefault(desc, 17) || value.visualAmount != null) {
            output.encodeNullableSerializableElement(desc, 17, StringSerializer.INSTANCE, value.visualAmount);
        }
        if (output.shouldEncodeElementDefault(desc, 18) || value.bundle != null) {
            // This uses the same stored list serializer as childSerializers position 18 and the
            // decode case for bundle.
            output.encodeNullableSerializableElement(desc, 18, InvoiceOrderJson.childSerializers[18], value.bundle);
        }
        // This closes the object after the last element; every element write must come before it.
        output.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        Object v0 = null;
        Object v1 = null;
        Object v2 = null;
        Object v3 = null;
        long v4 = 0;
        long v5 = 0;
        Object v6 = null;
        Object v7 = null;
        Object v8 = null;
        Object v9 = null;
        Object v10 = null;
        Object v11 = null;
        Object v12 = null;
        Object v13 = null;
        Object v14 = null;
        Object v15 = null;
        Object v16 = null;
        Object v17 = null;
        Object v18 = null;
        int seen = 0;
        boolean reading = true;
        while (reading) {
            // A result of -1 ends the loop; any other value is treated as an index into the
            // descriptor.
            int index = input.decodeElementIndex(desc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    // Required strings use decodeStringElement, which takes no previous value, so
                    // a repeated key overwrites v0.
                    v0 = input.decodeStringElement(desc, 0);
                    seen |= 1;
                    break;
                case 1:
                    v1 = input.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, v1);
                    seen |= 2;
                    break;
                case 2:
                    v2 = input.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, v2);
                    seen |= 4;
                    break;
                case 3:
                    v3 = input.decodeStringElement(desc, 3);
                    seen |= 8;
                    break;
                case 4:
                    // decodeLongElement returns a primitive, so this element is never null; with a
                    // repeated key, the last number wins.
                    v4 = input.decodeLongElement(desc, 4);
                    seen |= 16;
                    break;
                case 5:
                    v5 = input.decodeLongElement(desc, 5);
                    seen |= 32;
                    break;
                case 6:
                    v6 = input.decodeStringElement(desc, 6);
                    seen |= 64;
                    break;
                case 7:
                    v7 = input.decodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, v7);
                    seen |= 128;
                    break;
                case 8:
                    v8 = input.decodeNullableSerializableElement(desc, 8, StringSerializer.INSTANCE, v8);
                    seen |= 256;
                    break;
                case 9:
                    v9 = input.decodeNullableSerializableElement(desc, 9, StringSerializer.INSTANCE, v9);
                    seen |= 512;
                    break;
                case 10:
                    v10 = input.decodeNullableSerializableElement(desc, 10, StringSerializer.INSTANCE, v10);
                    seen |= 1024;
                    break;
                case 11:
                    v11 = input.decodeNullableSerializableElement(desc, 11, StringSerializer.INSTANCE, v11);
                    seen |= 2048;
                    break;
                case 12:
                    // This decodes with InvoiceTaxSystemSerializer, the same serializer that
                    // serialize uses at index 12.
                    v12 = input.decodeNullableSerializableElement(desc, 12, InvoiceTaxSystemSerializer.INSTANCE, v12);
                    seen |= 4096;
                    break;
                case 13:
                    v13 = input.decodeNullableSerializableElement(desc, 13, StringSerializer.INSTANCE, v13);
                    seen |= 8192;
                    break;
                case 14:
                    v14 = input.decodeNullableSerializableElement(desc, 14, StringSerializer.INSTANCE, v14);
                    seen |= 16384;
                    break;
                case 15:
                    v15 = input.decodeNullableSerializableElement(desc, 15, StringSerializer.INSTANCE, v15);
                    seen |= 32768;
                    break;
                case 16:
                    v16 = input.decodeNullableSerializableElement(desc, 16, StringSerializer.INSTANCE, v16);
                    seen |= 65536;
                    break;
                case 17:
                    v17 = input.decodeNullableSerializableElement(desc, 17, StringSerializer.INSTANCE, v17);
                    seen |= 131072;
                    break;
                case 18:
                    v18 = input.decodeNullableSerializableElement(desc, 18, InvoiceOrderJson.childSerializers[18], v18);
                    seen |= 262144;
                    break;
                default:
                    // Any index outside 0 to 18 is rejected with UnknownFieldException, which ends
                    // decoding.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(desc);
        // v4 and v5 are passed as primitive longs without casts. The other locals are cast to
        // their field types, and a null local passes its cast unchanged.
        return new InvoiceOrderJson(seen, (String) v0, (String) v1, (String) v2, (String) v3, v4, v5, (String) v6, (String) v7, (String) v8, (String) v9, (String) v10, (String) v11, (invoice2.InvoiceOrderTaxSystem) v12, (String) v13, (String) v14, (String) v15, (String) v16, (String) v17, (java.util.List) v18);
    }
}
