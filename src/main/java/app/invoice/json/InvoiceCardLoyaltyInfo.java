/*
 * Immutable record of one card's loyalty data with eleven nullable fields, filled from a presence
 * bitmask so that a field whose bit is clear stays null even when a value is passed for it.
 * equals, hashCode and toString all walk the same eleven fields in the same order, treating null
 * as an ordinary value.
 */
package app.invoice.json;

import util.StringUtils;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceCardLoyaltyInfo {

    public static final InvoiceCardLoyaltyInfoCompanion Companion = new InvoiceCardLoyaltyInfoCompanion();

    /**
     * Kept only when mask bit 128 is set, otherwise null.
     */
    public final String action;

    /**
     * Kept only when mask bit 512 is set, otherwise null.
     */
    public final String actionMessage;

    /**
     * Kept only when mask bit 8 is set, otherwise null.
     */
    public final Integer balance;

    /**
     * Kept only when mask bit 4 is set, otherwise null.
     */
    public final Double changeRate;

    /**
     * Kept only when mask bit 1024 is set, otherwise null.
     */
    public final String image;

    /**
     * Kept only when mask bit 32 is set, otherwise null.
     */
    public final Integer maxAmount;

    /**
     * Kept only when mask bit 16 is set, otherwise null.
     */
    public final Integer minAmount;

    /**
     * Kept only when mask bit 1 is set, otherwise null.
     */
    public final String serviceCode;

    /**
     * Kept only when mask bit 2 is set, otherwise null.
     */
    public final String serviceName;

    /**
     * Kept only when mask bit 64 is set, otherwise null.
     */
    public final String visualAmount;

    /**
     * Kept only when mask bit 256 is set, otherwise null.
     */
    public final String visualLabel;

    /**
     * Bit n of i, counting from bit 0 for serviceCode in parameter order, decides whether the nth
     * value is kept. For example, i = 5 keeps serviceCode and changeRate and nulls the other nine
     * fields, while i = 2047 keeps all eleven.
     */
    public InvoiceCardLoyaltyInfo(int i, String str, String str2, Double d, Integer num, Integer num2, Integer num3, String str3, String str4, String str5, String str6, String str7) {
        if ((i & 1) == 0) {
            this.serviceCode = null;
        } else {
            this.serviceCode = str;
        }
        if ((i & 2) == 0) {
            this.serviceName = null;
        } else {
            this.serviceName = str2;
        }
        if ((i & 4) == 0) {
            this.changeRate = null;
        } else {
            this.changeRate = d;
        }
        if ((i & 8) == 0) {
            this.balance = null;
        } else {
            this.balance = num;
        }
        if ((i & 16) == 0) {
            this.minAmount = null;
        } else {
            this.minAmount = num2;
        }
        if ((i & 32) == 0) {
            this.maxAmount = null;
        } else {
            this.maxAmount = num3;
        }
        if ((i & 64) == 0) {
            this.visualAmount = null;
        } else {
            this.visualAmount = str3;
        }
        if ((i & 128) == 0) {
            this.action = null;
        } else {
            this.action = str4;
        }
        if ((i & 256) == 0) {
            this.visualLabel = null;
        } else {
            this.visualLabel = str5;
        }
        if ((i & 512) == 0) {
            this.actionMessage = null;
        } else {
            this.actionMessage = str6;
        }
        if ((i & 1024) == 0) {
            this.image = null;
        } else {
            this.image = str7;
        }
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null or any other type returns false; otherwise fields are compared null-safely,
        // stopping at the first mismatch.
        if (!(obj instanceof InvoiceCardLoyaltyInfo)) {
            return false;
        }
        InvoiceCardLoyaltyInfo invoiceCardLoyaltyInfo = (InvoiceCardLoyaltyInfo) obj;
        if (!Intrinsics.areEqual(this.serviceCode, invoiceCardLoyaltyInfo.serviceCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serviceName, invoiceCardLoyaltyInfo.serviceName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.changeRate, invoiceCardLoyaltyInfo.changeRate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.balance, invoiceCardLoyaltyInfo.balance)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.minAmount, invoiceCardLoyaltyInfo.minAmount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.maxAmount, invoiceCardLoyaltyInfo.maxAmount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visualAmount, invoiceCardLoyaltyInfo.visualAmount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.action, invoiceCardLoyaltyInfo.action)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visualLabel, invoiceCardLoyaltyInfo.visualLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.actionMessage, invoiceCardLoyaltyInfo.actionMessage)) {
            return false;
        }
        return Intrinsics.areEqual(this.image, invoiceCardLoyaltyInfo.image);
    }

    @Override
    public final int hashCode() {
        String str = this.serviceCode;
        // Each step adds the next field's hash, with null counting as 0, and multiplies by 31,
        // wrapping on int overflow. If only image is non-null the result equals image.hashCode(),
        // since image is added last without a further multiply.
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.serviceName;
        int iHashCode2 = (iHashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        Double d = this.changeRate;
        int iHashCode3 = (iHashCode2 + (d == null ? 0 : d.hashCode())) * 31;
        Integer num = this.balance;
        int iHashCode4 = (iHashCode3 + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.minAmount;
        int iHashCode5 = (iHashCode4 + (num2 == null ? 0 : num2.hashCode())) * 31;
        Integer num3 = this.maxAmount;
        int iHashCode6 = (iHashCode5 + (num3 == null ? 0 : num3.hashCode())) * 31;
        String str3 = this.visualAmount;
        int iHashCode7 = (iHashCode6 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.action;
        int iHashCode8 = (iHashCode7 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.visualLabel;
        int iHashCode9 = (iHashCode8 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.actionMessage;
        int iHashCode10 = (iHashCode9 + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.image;
        return iHashCode10 + (str7 != null ? str7.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Fields appear in the same order as in equals, and a null one appended here shows as the
        // text null.
        StringBuilder sb = new StringBuilder("InvoiceCardLoyaltyInfoJson(serviceCode=");
        sb.append(this.serviceCode);
        sb.append(", serviceName=");
        sb.append(this.serviceName);
        sb.append(", changeRate=");
        sb.append(this.changeRate);
        sb.append(", balance=");
        sb.append(this.balance);
        sb.append(", minAmount=");
        sb.append(this.minAmount);
        sb.append(", maxAmount=");
        sb.append(this.maxAmount);
        sb.append(", visualAmount=");
        sb.append(this.visualAmount);
        sb.append(", action=");
        sb.append(this.action);
        sb.append(", visualLabel=");
        sb.append(this.visualLabel);
        sb.append(", actionMessage=");
        sb.append(this.actionMessage);
        sb.append(", image=");
        return StringUtils.appendAndBuild(sb, this.image, ')');
    }
}
