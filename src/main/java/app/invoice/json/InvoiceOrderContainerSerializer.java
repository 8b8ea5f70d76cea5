/*
 * Converts InvoiceOrderContainerJson, the invoice element of the invoice-details response, to and
 * from encoded form through kotlinx.serialization. A shared INSTANCE and a static seven-element
 * descriptor fix the index of each key. serialize writes non-null elements in that order, and
 * deserialize gathers keys in input order into locals and a presence mask before one constructor
 * call. This serializer sits between the other two: InvoiceDetailsJsonSerializer uses it for its
 * invoice element, and its own order element delegates to InvoiceOrderContainerJsonSerializer.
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
import kotlinx.serialization.internal.BooleanSerializer;

/**
 * Serializer of InvoiceOrderContainerJson (the invoice element of the invoice-details response). Every element is
 * optional; the element index n is bit 1 << n of the presence mask.
 */
public final class InvoiceOrderContainerSerializer implements GeneratedSerializer {
    public static final InvoiceOrderContainerSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // This must precede the descriptor, whose constructor is passed INSTANCE.
        INSTANCE = new InvoiceOrderContainerSerializer();
        // The element count 7 must equal the number of addElement calls below, and every element
        // is flagged as optional.
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoiceOrderContainerJson", INSTANCE, 7);
        desc.addElement("purchaser", true);
        desc.addElement("delivery_info", true);
        desc.addElement("invoice_params", true);
        desc.addElement("order", true);
        desc.addElement("is_subscription", true);
        desc.addElement("no_save_bindings", true);
        desc.addElement("partner_client_id", true);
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
        // Every position is nullable. Position 2 comes from InvoiceOrderContainerJson's stored
        // serializer for invoice_params, and position 3 is the order serializer. Positions 4 and 5
        // map is_subscription and no_save_bindings to nullable Boolean.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(InvoicePurchaserJsonSerializer.INSTANCE), BuiltinSerializersKt.getNullable(InvoiceDeliveryInfoSerializer.INSTANCE), BuiltinSerializersKt.getNullable(InvoiceOrderContainerJson.childSerializers[2]), BuiltinSerializersKt.getNullable(InvoiceOrderContainerJsonSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        InvoiceOrderContainerJson value = (InvoiceOrderContainerJson) obj;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        if (output.shouldEncodeElementDefault(desc, 0) || value.purchaser != null) {
            output.encodeNullableSerializableElement(desc, 0, InvoicePurchaserJsonSerializer.INSTANCE, value.purchaser);
        }
        if (output.shouldEncodeElementDefault(desc, 1) || value.deliveryInfo != null) {
            output.encodeNullableSerializableElement(desc, 1, InvoiceDeliveryInfoSerializer.INSTANCE, value.deliveryInfo);
        }
        if (output.shouldEncodeElementDefault(desc, 2) || value.invoiceParams != null) {
            output.encodeNullableSerializableElement(desc, 2, InvoiceOrderContainerJson.childSerializers[2], value.invoiceParams);
        }
        if (output.shouldEncodeElementDefault(desc, 3) || value.order != null) {
            // Once order is non-null, InvoiceOrderContainerJsonSerializer writes it, including
            // that serializer's five non-nullable elements with no condition.
            output.encodeNullableSerializableElement(desc, 3, InvoiceOrderContainerJsonSerializer.INSTANCE, value.order);
        }
        if (output.shouldEncodeElementDefault(desc, 4) || value.isSubscription != null) {
            output.encodeNullableSerializableElement(desc, 4, BooleanSerializer.INSTANCE, value.isSubscription);
        }
        if (output.shouldEncodeElementDefault(desc, 5) || value.noSaveBindings != null) {
            output.encodeNullableSerializableElement(desc, 5, BooleanSerializer.INSTANCE, value.noSaveBindings);
        }
        if (output.shouldEncodeElementDefault(desc, 6) || value.partnerClientId != null) {
            output.encodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, value.partnerClientId);
        }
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
        Object v4 = null;
        Object v5 = null;
        Object v6 = null;
        int seen = 0;
        boolean reading = true;
        while (reading) {
            int index = input.decodeElementIndex(desc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    v0 = input.decodeNullableSerializableElement(desc, 0, InvoicePurchaserJsonSerializer.INSTANCE, v0);
                    seen |= 1;
                    break;
                case 1:
                    v1 = input.decodeNullableSerializableElement(desc, 1, InvoiceDeliveryInfoSerializer.INSTANCE, v1);
                    seen |= 2;
                    break;
                case 2:
                    v2 = input.decodeNullableSerializableElement(desc, 2, InvoiceOrderContainerJson.childSerializers[2], v2);
                    seen |= 4;
                    break;
                case 3:
                    // The nested object is read by running
                    // InvoiceOrderContainerJsonSerializer.deserialize, with its own loop and mask,
                    // for this element.
                    v3 = input.decodeNullableSerializableElement(desc, 3, InvoiceOrderContainerJsonSerializer.INSTANCE, v3);
                    seen |= 8;
                    break;
                case 4:
                    v4 = input.decodeNullableSerializableElement(desc, 4, BooleanSerializer.INSTANCE, v4);
                    seen |= 16;
                    break;
                case 5:
                    v5 = input.decodeNullableSerializableElement(desc, 5, BooleanSerializer.INSTANCE, v5);
                    seen |= 32;
                    break;
                case 6:
                    v6 = input.decodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, v6);
                    seen |= 64;
                    break;
                default:
                    // An index outside 0 to 6 is not part of this descriptor, so decoding stops
                    // with UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(desc);
        // v2 is cast to a raw List; its contents were produced by the serializer at
        // InvoiceOrderContainerJson position 2. The Boolean locals stay null when their keys are
        // missing or are sent as null.
        return new InvoiceOrderContainerJson(seen, (InvoicePurchaserJson) v0, (InvoiceDeliveryInfoJson) v1, (java.util.List) v2, (InvoiceOrderJson) v3, (Boolean) v4, (Boolean) v5, (String) v6);
    }
}
