/*
 * Value pair of a purchase id and an invoice id. Equality, hash code and text form cover both ids,
 * and either id may be null.
 */
package purchases;

import kotlin.jvm.internal.Intrinsics;

import util.StringUtils;

/**
 * Ids of a created purchase and its invoice.
 */
public final class PurchaseInfo {
    public final String purchaseId;
    public final String invoiceId;

    public PurchaseInfo(String purchaseId, String invoiceId) {
        this.purchaseId = purchaseId;
        this.invoiceId = invoiceId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseInfo)) {
            return false;
        }
        PurchaseInfo other = (PurchaseInfo) obj;
        // Intrinsics.areEqual counts two nulls as equal, so two infos with null ids compare equal.
        return Intrinsics.areEqual(this.purchaseId, other.purchaseId) && Intrinsics.areEqual(this.invoiceId, other.invoiceId);
    }

    @Override
    public final int hashCode() {
        // A null id adds 0; for example, both ids null give a hash of 0, and only invoiceId set
        // gives invoiceId.hashCode().
        return ((this.purchaseId == null ? 0 : this.purchaseId.hashCode()) * 31) + (this.invoiceId == null ? 0 : this.invoiceId.hashCode());
    }

    @Override
    public final String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("PurchaseInfo(purchaseId=").append(this.purchaseId).append(", invoiceId="), this.invoiceId, ')');
    }
}
