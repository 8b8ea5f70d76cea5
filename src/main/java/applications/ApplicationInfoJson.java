/*
 * Holds a purchase id and an invoice id decoded by ApplicationInfoJsonSerializer, with value
 * equality, hashing and a readable string built from both fields. The constructor takes the
 * decoder's presence mask and refuses to build an object unless both keys were seen, though either
 * value may still be null.
 */
package applications;

import kotlinx.serialization.internal.PluginExceptionsKt;

import kotlin.jvm.internal.Intrinsics;

import util.StringUtils;

public final class ApplicationInfoJson {
    public static final ApplicationInfoJsonCompanion Companion = new ApplicationInfoJsonCompanion();
    public final String invoiceId;
    public final String purchaseId;

    /**
     * mask carries one bit per field as set by ApplicationInfoJsonSerializer.deserialize: bit 1
     * for purchaseId, bit 2 for invoiceId. A mask of 1 gives 1 & 3 = 1, so invoiceId counts as
     * missing.
     */
    public ApplicationInfoJson(int mask, String purchaseId, String invoiceId) {
        // both fields are required
        if (3 != (mask & 3)) {
            // throwMissingFieldException is expected to throw with the missing fields. If it returned, throw null would
            // still end the call with NullPointerException.
            PluginExceptionsKt.throwMissingFieldException(mask, 3, ApplicationInfoJsonSerializer.descriptor);
            throw null;
        }
        this.purchaseId = purchaseId;
        this.invoiceId = invoiceId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApplicationInfoJson)) {
            return false;
        }
        ApplicationInfoJson applicationInfoJson = (ApplicationInfoJson) obj;
        return Intrinsics.areEqual(this.purchaseId, applicationInfoJson.purchaseId) && Intrinsics.areEqual(this.invoiceId, applicationInfoJson.invoiceId);
    }

    public int hashCode() {
        return ((this.purchaseId == null ? 0 : this.purchaseId.hashCode()) * 31) + (this.invoiceId != null ? this.invoiceId.hashCode() : 0);
    }

    public String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("ApplicationInfoJson(purchaseId=").append(this.purchaseId).append(", invoiceId="), this.invoiceId, ')');
    }
}
