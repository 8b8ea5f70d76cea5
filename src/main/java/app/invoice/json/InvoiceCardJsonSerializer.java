/*
 * Converts InvoiceCardJson to and from a structured format with eighteen elements. Index 0 is a
 * required integer, card_id. The seventeen optional, nullable elements after it are mostly
 * strings, plus a PaymentWay, a nested bank-info object, a Boolean and a loyalty-info object. The
 * static block creates one shared INSTANCE and the descriptor whose element order fixes every
 * index used below. serialize copies the fields into locals and writes them in index order.
 * deserialize reads elements in any order into locals and sets bit i of an int mask for each index
 * i it sees. It then passes the mask and the values to the InvoiceCardJson constructor.
 */
package app.invoice.json;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.IntSerializer;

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
import kotlin.jvm.internal.Intrinsics;

import invoice2.PaymentWay;

public final class InvoiceCardJsonSerializer implements GeneratedSerializer {

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    public static final InvoiceCardJsonSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        InvoiceCardJsonSerializer invoiceCardJsonSerializer = new InvoiceCardJsonSerializer();
        INSTANCE = invoiceCardJsonSerializer;
        // The element count, 18, matches the eighteen addElement calls that follow, so indexes run
        // from 0 to 17. serialize, deserialize and childSerializers must keep these same
        // positions.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoiceCardJson", invoiceCardJsonSerializer, 18);
        // false makes card_id the only required element. Every later element passes true, so it
        // may be absent, and its absence shows up only as a clear bit in the decoded mask.
        pluginGeneratedSerialDescriptor.addElement("card_id", false);
        pluginGeneratedSerialDescriptor.addElement("name", true);
        pluginGeneratedSerialDescriptor.addElement("status", true);
        pluginGeneratedSerialDescriptor.addElement("masked_pan", true);
        pluginGeneratedSerialDescriptor.addElement("expiry_date", true);
        pluginGeneratedSerialDescriptor.addElement("cardholder", true);
        pluginGeneratedSerialDescriptor.addElement("payment_system", true);
        pluginGeneratedSerialDescriptor.addElement("payment_system_image", true);
        pluginGeneratedSerialDescriptor.addElement("image", true);
        pluginGeneratedSerialDescriptor.addElement("paysys", true);
        pluginGeneratedSerialDescriptor.addElement("paysys_code", true);
        pluginGeneratedSerialDescriptor.addElement("paysys_image", true);
        pluginGeneratedSerialDescriptor.addElement("payment_way_code", true);
        pluginGeneratedSerialDescriptor.addElement("payment_way", true);
        pluginGeneratedSerialDescriptor.addElement("payment_way_logo", true);
        // bank_info is a nested object with its own four keys, decoded by
        // InvoiceBankInfoJsonSerializer rather than read as a flat string.
        pluginGeneratedSerialDescriptor.addElement("bank_info", true);
        // loyalty_perhaps, index 16, is carried as a nullable Boolean in loyaltyAvailability.
        // loyalty, index 17, is a nested object handled by InvoiceCardLoyaltyInfoSerializer.
        pluginGeneratedSerialDescriptor.addElement("loyalty_perhaps", true);
        pluginGeneratedSerialDescriptor.addElement("loyalty", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // A null argument gets past the cast and is then rejected by checkNotNullParameter before
        // beginStructure, so nothing has been written when it fails.
        InvoiceCardJson value = (InvoiceCardJson) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        int id = value.id;
        InvoiceCardLoyaltyInfo invoiceCardLoyaltyInfo = value.loyalty;
        Boolean loyaltyAvailability = value.loyaltyAvailability;
        InvoiceBankInfoJson invoiceBankInfoJson = value.bankInfo;
        String paymentWayLogo = value.paymentWayLogo;
        String paymentWayName = value.paymentWayName;
        PaymentWay paymentWay = value.paymentWay;
        String paymentOperatorImage = value.paymentOperatorImage;
        String paymentOperatorCode = value.paymentOperatorCode;
        String paymentOperator = value.paymentOperator;
        String image = value.image;
        String paymentSystemImage = value.paymentSystemImage;
        String paymentSystem = value.paymentSystem;
        String cardholder = value.cardholder;
        String expiryDate = value.expiryDate;
        String maskedNumber = value.maskedNumber;
        String status = value.status;
        String name = value.name;
        // card_id is written first and without any condition, because it is required and held as a
        // primitive int that cannot be null.
        output.encodeIntElement(desc, 0, id);
        // Each optional field below is written when it is non-null or when the format encodes
        // defaults, and skipped otherwise.
        if (output.shouldEncodeElementDefault(desc, 1) || name != null) {
            output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, name);
        }
        if (output.shouldEncodeElementDefault(desc, 2) || status != null) {
            output.encodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, status);
        }
        if (output.shouldEncodeElementDefault(desc, 3) || maskedNumber != null) {
            output.encodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, maskedNumber);
        }
        if (output.shouldEncodeElementDefault(desc, 4) || expiryDate != null) {
            output.encodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, expiryDate);
        }
        if (output.shouldEncodeElementDefault(desc, 5) || cardholder != null) {
            output.encodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, cardholder);
        }
        if (output.shouldEncodeElementDefault(desc, 6) || paymentSystem != null) {
            output.encodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, paymentSystem);
        }
        if (output.shouldEncodeElementDefault(desc, 7) || paymentSystemImage != null) {
            output.encodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, paymentSystemImage);
        }
        if (output.shouldEncodeElementDefault(desc, 8) || image != null) {
            output.encodeNullableSerializableElement(desc, 8, StringSerializer.INSTANCE, image);
        }
        if (output.shouldEncodeElementDefault(desc, 9) || paymentOperator != null) {
            output.encodeNullableSerializableElement(desc, 9, StringSerializer.INSTANCE, paymentOperator);
        }
        if (output.shouldEncodeElementDefault(desc, 10) || paymentOperatorCode != null) {
            output.encodeNullableSerializableElement(desc, 10, StringSerializer.INSTANCE, paymentOperatorCode);
        }
        if (output.shouldEncodeElementDefault(desc, 11) || paymentOperatorImage != null) {
            output.encodeNullableSerializableElement(desc, 11, StringSerializer.INSTANCE, paymentOperatorImage);
        }
        if (output.shouldEncodeElementDefault(desc, 12) || paymentWay != null) {
            // Index 12 is the only element encoded through PaymentWaySerializer. deserialize and
            // childSerializers use the same serializer at the same index, and all three must stay
            // in step.
            output.encodeNullableSerializableElement(desc, 12, PaymentWaySerializer.INSTANCE, paymentWay);
        }
        if (output.shouldEncodeElementDefault(desc, 13) || paymentWayName != null) {
            output.encodeNullableSerializableElement(desc, 13, StringSerializer.INSTANCE, paymentWayName);
        }
        if (output.shouldEncodeElementDefault(desc, 14) || paymentWayLogo != null) {
            output.encodeNullableSerializableElement(desc, 14, StringSerializer.INSTANCE, paymentWayLogo);
        }
        if (output.shouldEncodeElementDefault(desc, 15) || invoiceBankInfoJson != null) {
            // The nested bank info is handed to InvoiceBankInfoJsonSerializer, which opens and
            // closes its own structure inside this one and skips its own null fields.
            output.encodeNullableSerializableElement(desc, 15, InvoiceBankInfoJsonSerializer.INSTANCE, invoiceBankInfoJson);
        }
        if (output.shouldEncodeElementDefault(desc, 16) || loyaltyAvailability != null) {
            output.encodeNullableSerializableElement(desc, 16, BooleanSerializer.INSTANCE, loyaltyAvailability);
        }
        if (output.shouldEncodeElementDefault(desc, 17) || invoiceCardLoyaltyInfo != null) {
            // The last optional element. A nested loyalty object is written only when it is
            // non-null or when defaults are being encoded.
            output.encodeNullableSerializableElement(desc, 17, InvoiceCardLoyaltyInfoSerializer.INSTANCE, invoiceCardLoyaltyInfo);
        }
        output.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        // The locals are typed Object because decodeNullableSerializableElement returns Object.
        // Each is cast to its field type only when the InvoiceCardJson is built at the end.
        Object loyalty = null;
        Object expiryDate = null;
        Object cardholder = null;
        Object loyaltyAvailability = null;
        Object bankInfo = null;
        Object paymentWayLogo = null;
        Object paymentWayName = null;
        Object paymentWay = null;
        Object paymentOperatorImage = null;
        Object paymentOperatorCode = null;
        Object paymentOperator = null;
        Object image = null;
        Object paymentSystemImage = null;
        Object paymentSystem = null;
        Object maskedNumber = null;
        Object status = null;
        Object name = null;
        boolean reading = true;
        int mask = 0;
        // id stays 0 if card_id never appears. In that case bit 0 of the mask passed to the
        // InvoiceCardJson constructor is clear, so a missing id can be told apart from a real 0.
        int id = 0;
        while (reading) {
            int index = input.decodeElementIndex(desc);
            switch (index) {
                // -1 is the decoder's end-of-structure marker and the only way out of the loop.
                case -1:
                    reading = false;
                    break;
                case 0:
                    id = input.decodeIntElement(desc, 0);
                    // Each index i sets bit 1 << i. Index 15 sets 32768, index 16 sets 65536 and
                    // index 17 sets 0x20000 (131072), so all eighteen bits fit in one int.
                    mask |= 1;
                    break;
                case 1:
                    // The current value is passed as the previous one, so if a key appears twice
                    // the later decode replaces the earlier result instead of failing.
                    name = input.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, name);
                    mask |= 2;
                    break;
                case 2:
                    status = input.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, status);
                    mask |= 4;
                    break;
                case 3:
                    maskedNumber = input.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, maskedNumber);
                    mask |= 8;
                    break;
                case 4:
                    expiryDate = input.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, expiryDate);
                    mask |= 16;
                    break;
                case 5:
                    cardholder = input.decodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, cardholder);
                    mask |= 32;
                    break;
                case 6:
                    paymentSystem = input.decodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, paymentSystem);
                    mask |= 64;
                    break;
                case 7:
                    paymentSystemImage = input.decodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, paymentSystemImage);
                    mask |= 128;
                    break;
                case 8:
                    image = input.decodeNullableSerializableElement(desc, 8, StringSerializer.INSTANCE, image);
                    mask |= 256;
                    break;
                case 9:
                    paymentOperator = input.decodeNullableSerializableElement(desc, 9, StringSerializer.INSTANCE, paymentOperator);
                    mask |= 512;
                    break;
                case 10:
                    paymentOperatorCode = input.decodeNullableSerializableElement(desc, 10, StringSerializer.INSTANCE, paymentOperatorCode);
                    mask |= 1024;
                    break;
                case 11:
                    paymentOperatorImage = input.decodeNullableSerializableElement(desc, 11, StringSerializer.INSTANCE, paymentOperatorImage);
                    mask |= 2048;
                    break;
                case 12:
                    // PaymentWay values come back as Object from PaymentWaySerializer and are cast
                    // to PaymentWay only at construction.
                    paymentWay = input.decodeNullableSerializableElement(desc, 12, PaymentWaySerializer.INSTANCE, paymentWay);
                    mask |= 4096;
                    break;
                case 13:
                    paymentWayName = input.decodeNullableSerializableElement(desc, 13, StringSerializer.INSTANCE, paymentWayName);
                    mask |= 8192;
                    break;
                case 14:
                    paymentWayLogo = input.decodeNullableSerializableElement(desc, 14, StringSerializer.INSTANCE, paymentWayLogo);
                    mask |= 16384;
                    break;
                case 15:
                    // A nested bank-info object is decoded completely by its own serializer before
                    // control returns to this loop.
                    bankInfo = input.decodeNullableSerializableElement(desc, 15, InvoiceBankInfoJsonSerializer.INSTANCE, bankInfo);
                    mask |= 32768;
                    break;
                case 16:
                    loyaltyAvailability = input.decodeNullableSerializableElement(desc, 16, BooleanSerializer.INSTANCE, loyaltyAvailability);
                    mask |= 65536;
                    break;
                case 17:
                    loyalty = input.decodeNullableSerializableElement(desc, 17, InvoiceCardLoyaltyInfoSerializer.INSTANCE, loyalty);
                    mask |= 0x20000;
                    break;
                default:
                    // Any index outside 0 to 17 stops decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        // The structure is closed before the result is built, so the decoder has consumed the
        // whole object first.
        input.endStructure(desc);
        // The mask goes first, followed by the values in descriptor order. For example, input
        // containing only card_id, name and bank_info gives mask 1 + 2 + 32768 = 32771, and every
        // other argument is null.
        return new InvoiceCardJson(mask, id, (String) name, (String) status, (String) maskedNumber, (String) expiryDate,
                (String) cardholder, (String) paymentSystem, (String) paymentSystemImage, (String) image,
                (String) paymentOperator, (String) paymentOperatorCode, (String) paymentOperatorImage,
                (PaymentWay) paymentWay, (String) paymentWayName, (String) paymentWayLogo,
                (InvoiceBankInfoJson) bankInfo, (Boolean) loyaltyAvailability, (InvoiceCardLoyaltyInfo) loyalty);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Each string element gets its own nullable wrapper around the single shared
        // StringSerializer, which matches the nullable reads and writes above.
        KSerializer nameSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer statusSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer maskedNumberSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer expiryDateSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer cardholderSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer paymentSystemSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer paymentSystemImageSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer imageSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer paymentOperatorSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer paymentOperatorCodeSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer paymentOperatorImageSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
        // The nested and non-string types are wrapped as nullable too, because each of their
        // elements may hold null.
        KSerializer paymentWaySerializer = BuiltinSerializersKt.getNullable(PaymentWaySerializer.INSTANCE);
        KSerializer paymentWayNameSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer paymentWayLogoSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer bankInfoSerializer = BuiltinSerializersKt.getNullable(InvoiceBankInfoJsonSerializer.INSTANCE);
        KSerializer loyaltyAvailabilitySerializer = BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE);
        KSerializer loyaltySerializer = BuiltinSerializersKt.getNullable(InvoiceCardLoyaltyInfoSerializer.INSTANCE);
        // Index 0 uses IntSerializer directly and is the only entry not made nullable. The
        // order must match the descriptor.
        return new KSerializer[]{IntSerializer.INSTANCE, nameSerializer, statusSerializer, maskedNumberSerializer, expiryDateSerializer, cardholderSerializer, paymentSystemSerializer, paymentSystemImageSerializer, imageSerializer, paymentOperatorSerializer, paymentOperatorCodeSerializer, paymentOperatorImageSerializer, paymentWaySerializer, paymentWayNameSerializer, paymentWayLogoSerializer, bankInfoSerializer, loyaltyAvailabilitySerializer, loyaltySerializer};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
