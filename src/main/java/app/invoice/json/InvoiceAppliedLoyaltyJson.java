/*
 * Holds one decoded loyalty entry. The service code, service name and change rate are required;
 * the payment bonus, award bonus and image are optional. The constructor takes a presence bitmask
 * from the decoder and rejects input that lacks any required property. It stores null for each
 * optional field whose bit is clear. Equality, hashing and the text form all cover the same six
 * fields, so two instances built from the same properties compare equal.
 */
package app.invoice.json;

import kotlinx.serialization.internal.PluginExceptionsKt;

import util.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import util.StringUtils;

public final class InvoiceAppliedLoyaltyJson {
    public static final ErrorJsonCompanion Companion = new ErrorJsonCompanion();
    public final double changeRate;
    public final Integer awardBonus;
    public final Integer paymentBonus;
    public final String image;
    public final String serviceCode;
    public final String serviceName;

    /**
     * The values 1, 2 and 4 in seen stand for serviceCode, serviceName and changeRate, and 8, 16
     * and 32 for paymentBonus, awardBonus and image. For example, seen = 15 keeps paymentBonus and
     * nulls awardBonus and image.
     */
    public InvoiceAppliedLoyaltyJson(int seen, String serviceCode, String serviceName, double changeRate, Integer paymentBonus, Integer awardBonus, String image) {
        // Bits of seen mark which properties were present in the input.
        if (7 != (seen & 7)) {
            // A missing required bit raises the missing-field exception, reported against the
            // descriptor of ErrorJsonSerializer. For example, seen = 5 lacks 2 (serviceName), so 5
            // & 7 = 5, which is not 7, and the check fails.
            PluginExceptionsKt.throwMissingFieldException(seen, 7, ErrorJsonSerializer.descriptor);
            throw null;
        }
        this.serviceCode = serviceCode;
        this.serviceName = serviceName;
        this.changeRate = changeRate;
        // An optional field whose bit is clear is stored as null even if the argument holds a
        // value, so an absent property always reads as null.
        if ((seen & 8) == 0) {
            this.paymentBonus = null;
        } else {
            this.paymentBonus = paymentBonus;
        }
        if ((seen & 16) == 0) {
            this.awardBonus = null;
        } else {
            this.awardBonus = awardBonus;
        }
        if ((seen & 32) == 0) {
            this.image = null;
            return;
        }
        this.image = image;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InvoiceAppliedLoyaltyJson)) {
            return false;
        }
        InvoiceAppliedLoyaltyJson that = (InvoiceAppliedLoyaltyJson) other;
        if (!Intrinsics.areEqual(this.serviceCode, that.serviceCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serviceName, that.serviceName)) {
            return false;
        }
        // Double.compare, unlike ==, treats two NaN rates as equal and tells 0.0 from -0.0, which
        // matches the bit-based hash below.
        if (Double.compare(this.changeRate, that.changeRate) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paymentBonus, that.paymentBonus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.awardBonus, that.awardBonus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, that.image)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The 31-multiplier chain runs over the same fields in the same order as equals.
        // serviceCode is read without a null check, so it must be non-null when hashing.
        int serviceCodeHash = this.serviceCode.hashCode() * 31;
        int serviceNameHash = HashUtils.combineHash(this.serviceName, serviceCodeHash);
        // The rate is folded to an int by XORing the high and low halves of its IEEE bit pattern,
        // as Double.hashCode does.
        long changeRateBits = Double.doubleToLongBits(this.changeRate);
        Integer paymentBonusValue = this.paymentBonus;
        // A null optional bonus adds 0 before the sum is multiplied by 31 for the next field.
        int h2 = (((int) (changeRateBits ^ changeRateBits >>> 32) + serviceNameHash) * 31 + (paymentBonusValue == null ? 0 : paymentBonusValue.hashCode())) * 31;
        Integer awardBonusValue = this.awardBonus;
        int h3 = (h2 + (awardBonusValue == null ? 0 : awardBonusValue.hashCode())) * 31;
        String imageValue = this.image;
        return h3 + (imageValue != null ? imageValue.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Fields appear in constructor order; the image and the closing parenthesis are handed to
        // StringUtils.appendAndBuild to finish the text.
        return StringUtils.appendAndBuild(new StringBuilder("InvoiceAppliedLoyaltyJson(serviceCode=").append(this.serviceCode).append(", serviceName=")
                .append(this.serviceName).append(", changeRate=").append(this.changeRate).append(", paymentBonus=").append(this.paymentBonus).append(", awardBonus=")
                .append(this.awardBonus).append(", image="), this.image, ')');
    }
}
