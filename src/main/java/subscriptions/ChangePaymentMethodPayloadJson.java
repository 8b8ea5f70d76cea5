/*
 * Wire form of the payload inside a change-payment-method response, holding two optional ids. The
 * serializer passes a presence mask to the constructor. equals, hashCode and toString compare,
 * hash and print both ids by value.
 */
package subscriptions;

import kotlin.jvm.internal.Intrinsics;

import util.StringUtils;

public final class ChangePaymentMethodPayloadJson {

    public static final ChangePaymentMethodPayloadJsonCompanion Companion = new ChangePaymentMethodPayloadJsonCompanion();
    public final String purchaseId;
    public final String invoiceId;

    /**
     * Bit 1 keeps purchaseId and bit 2 keeps invoiceId, and a clear bit leaves the field null. For
     * example, seen 2 keeps only invoiceId.
     */
    public ChangePaymentMethodPayloadJson(int seen, String str, String str2) {
        if ((seen & 1) == 0) {
            this.purchaseId = null;
        } else {
            this.purchaseId = str;
        }
        if ((seen & 2) == 0) {
            this.invoiceId = null;
        } else {
            this.invoiceId = str2;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChangePaymentMethodPayloadJson)) {
            return false;
        }
        ChangePaymentMethodPayloadJson other = (ChangePaymentMethodPayloadJson) obj;
        if (!Intrinsics.areEqual(this.purchaseId, other.purchaseId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.invoiceId, other.invoiceId)) {
            return false;
        }
        return true;
    }

    /**
     * purchaseId's hash times 31 plus invoiceId's hash, with null as 0, so two null ids hash to 0.
     */
    public final int hashCode() {
        String str = this.purchaseId;
        int purchaseIdHash = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.invoiceId;
        return purchaseIdHash + (str2 != null ? str2.hashCode() : 0);
    }

    public final String toString() {
        // StringUtils.appendAndBuild appends invoiceId and the closing parenthesis and returns the
        // finished string.
        return StringUtils.appendAndBuild(new StringBuilder("ChangePaymentMethodPayloadJson(purchaseId=").append(this.purchaseId).append(", invoiceId="), this.invoiceId, ')');
    }
}
