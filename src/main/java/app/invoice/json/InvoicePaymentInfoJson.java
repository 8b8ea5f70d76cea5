/*
 * Holds the payment_info data as 22 immutable fields: mostly strings, plus a list of payment
 * parameters and three nested objects. A deserializer passes a presence mask along with all 22
 * values to the constructor, which keeps a value only when its bit is set. Field order, bit order
 * and the slots of childSerializers line up one to one. Adding, removing or moving a field
 * therefore means shifting all three together.
 */
package app.invoice.json;

import java.util.List;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;

/**
 * The payment_info element of the invoice-details response: how the invoice was or is to be paid.
 * Every field is optional and is null when its key is absent.
 */
public final class InvoicePaymentInfoJson {
    public static final InvoiceBankInfoJsonCompanion Companion = new InvoiceBankInfoJsonCompanion();
    /**
     * Only payment_params (index 15) has a prebuilt serializer: a list of payment parameters, each
     * read by the "key" it carries.
     */
    public static final KSerializer[] childSerializers = {null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            new ArrayListSerializer(new PolymorphicJsonSerializer()), null, null, null, null, null, null};
    /**
     * Element order follows field order: paymentDate is index 0 with bit 1, and loyaltyInfo is
     * index 21 with bit 2097152.
     */
    public final String paymentDate;
    public final String paymentId;
    public final String partnerClientId;
    public final String cardId;
    public final String name;
    public final String status;
    public final String maskedPan;
    public final String expiryDate;
    public final String cardholder;
    public final String image;
    public final String paymentSystem;
    public final String paymentSystemImage;
    public final String paysys;
    public final String paysysCode;
    public final String paysysImage;
    public final List paymentParams;
    public final String paymentWay;
    public final String paymentWayCode;
    public final String paymentWayLogo;
    public final InvoiceBankInfoJson bankInfo;
    public final InvoiceDeliveryInfoJson deviceInfo;
    public final InvoiceAppliedLoyaltyJson loyaltyInfo;

    /**
     * Bit n of the mask marks the n-th argument as present; a clear bit leaves the field null.
     */
    public InvoicePaymentInfoJson(int seen, String paymentDate, String paymentId, String partnerClientId, String cardId, String name, String status, String maskedPan, String expiryDate, String cardholder, String image, String paymentSystem, String paymentSystemImage, String paysys, String paysysCode, String paysysImage, List paymentParams, String paymentWay, String paymentWayCode, String paymentWayLogo, InvoiceBankInfoJson bankInfo, InvoiceDeliveryInfoJson deviceInfo, InvoiceAppliedLoyaltyJson loyaltyInfo) {
        // Bit n is 1 << n. For example, seen = 5 (bits 0 and 2) keeps paymentDate and
        // partnerClientId, while paymentId becomes null even if a value was passed.
        this.paymentDate = (seen & 1) == 0 ? null : paymentDate;
        this.paymentId = (seen & 2) == 0 ? null : paymentId;
        this.partnerClientId = (seen & 4) == 0 ? null : partnerClientId;
        this.cardId = (seen & 8) == 0 ? null : cardId;
        this.name = (seen & 16) == 0 ? null : name;
        this.status = (seen & 32) == 0 ? null : status;
        this.maskedPan = (seen & 64) == 0 ? null : maskedPan;
        this.expiryDate = (seen & 128) == 0 ? null : expiryDate;
        this.cardholder = (seen & 256) == 0 ? null : cardholder;
        this.image = (seen & 512) == 0 ? null : image;
        this.paymentSystem = (seen & 1024) == 0 ? null : paymentSystem;
        this.paymentSystemImage = (seen & 2048) == 0 ? null : paymentSystemImage;
        this.paysys = (seen & 4096) == 0 ? null : paysys;
        this.paysysCode = (seen & 8192) == 0 ? null : paysysCode;
        this.paysysImage = (seen & 16384) == 0 ? null : paysysImage;
        // Bit 15 (32768) matches slot 15 of childSerializers, the one slot holding a list
        // serializer.
        this.paymentParams = (seen & 32768) == 0 ? null : paymentParams;
        this.paymentWay = (seen & 65536) == 0 ? null : paymentWay;
        this.paymentWayCode = (seen & 131072) == 0 ? null : paymentWayCode;
        this.paymentWayLogo = (seen & 262144) == 0 ? null : paymentWayLogo;
        this.bankInfo = (seen & 524288) == 0 ? null : bankInfo;
        this.deviceInfo = (seen & 1048576) == 0 ? null : deviceInfo;
        // The highest bit used is 2097152 (1 << 21), so all 22 presence bits fit in the int mask.
        this.loyaltyInfo = (seen & 2097152) == 0 ? null : loyaltyInfo;
    }
}
