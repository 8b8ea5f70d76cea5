/*
 * Holds one card entry of an invoice response as immutable public fields and gives it value
 * semantics. The only constructor takes a presence mask plus one argument per field. Bit k of the
 * mask belongs to the k-th field in declaration order, counting id as 0. A field whose bit is
 * clear is stored as null whatever argument was passed for it. equals, hashCode and toString each
 * walk the same 18 fields in that same order, so adding or removing a field means changing all
 * four members and the mask numbering together.
 */
package app.invoice.json;

import invoice2.PaymentWay;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class InvoiceCardJson {

    /**
     * Single shared InvoiceCardJsonCompanion instance, created when the class is loaded.
     */
    public static final InvoiceCardJsonCompanion Companion = new InvoiceCardJsonCompanion();

    /**
     * Always set once construction succeeds, because bit 0 is checked before anything else; every
     * field declared after it may be null.
     */
    public final int id;
    public final String name;
    public final String status;
    public final String maskedNumber;
    public final String expiryDate;
    public final String cardholder;
    public final String paymentSystem;
    public final String paymentSystemImage;
    public final String image;
    public final String paymentOperator;
    public final String paymentOperatorCode;
    public final String paymentOperatorImage;
    public final PaymentWay paymentWay;
    public final String paymentWayName;
    public final String paymentWayLogo;
    public final InvoiceBankInfoJson bankInfo;
    public final Boolean loyaltyAvailability;
    public final InvoiceCardLoyaltyInfo loyalty;

    /**
     * Argument i is the presence mask and i2 the id; the remaining arguments follow field order.
     * Example: i = 5 (binary 101) keeps the id and status, while name and every later field become
     * null even if non-null values were passed for them.
     */
    public InvoiceCardJson(int i, int i2, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, PaymentWay paymentWay2, String str12, String str13, InvoiceBankInfoJson invoiceBankInfoJson, Boolean bool, InvoiceCardLoyaltyInfo invoiceCardLoyaltyInfo) {
        // Only the id (bit 0) is required; every other field defaults to null.
        if (1 == (i & 1)) {
            this.id = i2;
            // Each test masks one bit, doubling from 2 for name up to 131072 = 2^17 for loyalty,
            // so a field's bit number equals its position in the declaration list.
            if ((i & 2) == 0) {
                this.name = null;
            } else {
                this.name = str;
            }
            if ((i & 4) == 0) {
                this.status = null;
            } else {
                this.status = str2;
            }
            if ((i & 8) == 0) {
                this.maskedNumber = null;
            } else {
                this.maskedNumber = str3;
            }
            if ((i & 16) == 0) {
                this.expiryDate = null;
            } else {
                this.expiryDate = str4;
            }
            if ((i & 32) == 0) {
                this.cardholder = null;
            } else {
                this.cardholder = str5;
            }
            if ((i & 64) == 0) {
                this.paymentSystem = null;
            } else {
                this.paymentSystem = str6;
            }
            if ((i & 128) == 0) {
                this.paymentSystemImage = null;
            } else {
                this.paymentSystemImage = str7;
            }
            if ((i & 256) == 0) {
                this.image = null;
            } else {
                this.image = str8;
            }
            if ((i & 512) == 0) {
                this.paymentOperator = null;
            } else {
                this.paymentOperator = str9;
            }
            if ((i & 1024) == 0) {
                this.paymentOperatorCode = null;
            } else {
                this.paymentOperatorCode = str10;
            }
            if ((i & 2048) == 0) {
                this.paymentOperatorImage = null;
            } else {
                this.paymentOperatorImage = str11;
            }
            if ((i & 4096) == 0) {
                this.paymentWay = null;
            } else {
                this.paymentWay = paymentWay2;
            }
            if ((i & 8192) == 0) {
                this.paymentWayName = null;
            } else {
                this.paymentWayName = str12;
            }
            if ((i & 16384) == 0) {
                this.paymentWayLogo = null;
            } else {
                this.paymentWayLogo = str13;
            }
            // Bit 15 (32768) governs bankInfo and bit 16 (65536) governs loyaltyAvailability; an
            // absent Boolean stays null rather than becoming false.
            if ((32768 & i) == 0) {
                this.bankInfo = null;
            } else {
                this.bankInfo = invoiceBankInfoJson;
            }
            if ((65536 & i) == 0) {
                this.loyaltyAvailability = null;
            } else {
                this.loyaltyAvailability = bool;
            }
            if ((i & 131072) == 0) {
                this.loyalty = null;
            } else {
                this.loyalty = invoiceCardLoyaltyInfo;
            }
        } else {
            // Reached when bit 0 is clear. The helper gets the actual mask, the required mask 1
            // and the serializer's descriptor, and raises a MissingFieldException naming the
            // missing element.
            PluginExceptionsKt.throwMissingFieldException(i, 1, InvoiceCardJsonSerializer.descriptor);
            // Not reached at run time; the explicit throw makes this branch end abruptly, so the
            // compiler accepts that the final fields are left unassigned on it.
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity short-cut. Any other object must be an InvoiceCardJson and match on all 18
        // fields in declaration order, and the check stops at the first difference.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvoiceCardJson)) {
            return false;
        }
        InvoiceCardJson invoiceCardJson = (InvoiceCardJson) obj;
        if (this.id != invoiceCardJson.id) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value, so a null field matches only another null field.
        if (!Intrinsics.areEqual((Object) this.name, (Object) invoiceCardJson.name)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.status, (Object) invoiceCardJson.status)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.maskedNumber, (Object) invoiceCardJson.maskedNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.expiryDate, (Object) invoiceCardJson.expiryDate)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.cardholder, (Object) invoiceCardJson.cardholder)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.paymentSystem, (Object) invoiceCardJson.paymentSystem)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.paymentSystemImage, (Object) invoiceCardJson.paymentSystemImage)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.image, (Object) invoiceCardJson.image)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.paymentOperator, (Object) invoiceCardJson.paymentOperator)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.paymentOperatorCode, (Object) invoiceCardJson.paymentOperatorCode)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.paymentOperatorImage, (Object) invoiceCardJson.paymentOperatorImage)) {
            return false;
        }
        // paymentWay alone is compared by reference identity with != instead of through areEqual.
        if (this.paymentWay != invoiceCardJson.paymentWay) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.paymentWayName, (Object) invoiceCardJson.paymentWayName)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.paymentWayLogo, (Object) invoiceCardJson.paymentWayLogo)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.bankInfo, (Object) invoiceCardJson.bankInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.loyaltyAvailability, (Object) invoiceCardJson.loyaltyAvailability)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.loyalty, (Object) invoiceCardJson.loyalty)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        // Starting from id * 31, the hash of each field (0 for null) is added and the sum
        // multiplied by 31, except for the last field, which is only added. With every nullable
        // field null, the result is id * 31^17, wrapping silently on int overflow.
        int i = this.id * 31;
        String str = this.name;
        // i2 doubles as the loyalty hash and stays 0 unless loyalty is non-null.
        int i2 = 0;
        if (str == null) {
            hashCode = 0;
        } else {
            hashCode = str.hashCode();
        }
        int i3 = (i + hashCode) * 31;
        String str2 = this.status;
        int hashCode2 = (i3 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.maskedNumber;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.expiryDate;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.cardholder;
        int hashCode5 = (hashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.paymentSystem;
        int hashCode6 = (hashCode5 + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.paymentSystemImage;
        int hashCode7 = (hashCode6 + (str7 == null ? 0 : str7.hashCode())) * 31;
        String str8 = this.image;
        int hashCode8 = (hashCode7 + (str8 == null ? 0 : str8.hashCode())) * 31;
        String str9 = this.paymentOperator;
        int hashCode9 = (hashCode8 + (str9 == null ? 0 : str9.hashCode())) * 31;
        String str10 = this.paymentOperatorCode;
        int hashCode10 = (hashCode9 + (str10 == null ? 0 : str10.hashCode())) * 31;
        String str11 = this.paymentOperatorImage;
        int hashCode11 = (hashCode10 + (str11 == null ? 0 : str11.hashCode())) * 31;
        // Uses the object's own hashCode; identical references, which is what equals requires
        // here, always hash alike.
        PaymentWay paymentWay2 = this.paymentWay;
        int hashCode12 = (hashCode11 + (paymentWay2 == null ? 0 : paymentWay2.hashCode())) * 31;
        String str12 = this.paymentWayName;
        int hashCode13 = (hashCode12 + (str12 == null ? 0 : str12.hashCode())) * 31;
        String str13 = this.paymentWayLogo;
        int hashCode14 = (hashCode13 + (str13 == null ? 0 : str13.hashCode())) * 31;
        InvoiceBankInfoJson invoiceBankInfoJson = this.bankInfo;
        int hashCode15 = (hashCode14 + (invoiceBankInfoJson == null ? 0 : invoiceBankInfoJson.hashCode())) * 31;
        Boolean bool = this.loyaltyAvailability;
        int hashCode16 = (hashCode15 + (bool == null ? 0 : bool.hashCode())) * 31;
        InvoiceCardLoyaltyInfo invoiceCardLoyaltyInfo = this.loyalty;
        if (invoiceCardLoyaltyInfo != null) {
            i2 = invoiceCardLoyaltyInfo.hashCode();
        }
        return hashCode16 + i2;
    }

    @Override
    public final String toString() {
        // Prints every field as name=value in declaration order; null fields appear as the text
        // null.
        return "InvoiceCardJson(id=" + this.id + ", " +
                "name=" + this.name + ", " +
                "status=" + this.status + ", " +
                "maskedNumber=" + this.maskedNumber + ", " +
                "expiryDate=" + this.expiryDate + ", " +
                "cardholder=" + this.cardholder + ", " +
                "paymentSystem=" + this.paymentSystem + ", " +
                "paymentSystemImage=" + this.paymentSystemImage + ", " +
                "image=" + this.image + ", " +
                "paymentOperator=" + this.paymentOperator + ", " +
                "paymentOperatorCode=" + this.paymentOperatorCode + ", " +
                "paymentOperatorImage=" + this.paymentOperatorImage + ", " +
                "paymentWay=" + this.paymentWay + ", " +
                "paymentWayName=" + this.paymentWayName + ", " +
                "paymentWayLogo=" + this.paymentWayLogo + ", " +
                "bankInfo=" + this.bankInfo + ", " +
                "loyaltyAvailability=" + this.loyaltyAvailability + ", " +
                "loyalty=" + this.loyalty + ")";
    }
}
