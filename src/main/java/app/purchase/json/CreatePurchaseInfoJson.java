/*
 * Holds a required purchase id and an optional invoice id, as decoded by
 * CreatePurchaseInfoJsonSerializer. The constructor rejects a bitmask that lacks the purchase id
 * and leaves invoiceId null when it is absent. equals, hashCode and toString cover both fields.
 */
package app.purchase.json;

import java.util.Objects;

import kotlinx.serialization.internal.PluginExceptionsKt;

public final class CreatePurchaseInfoJson {
    public static final CreatePurchaseInfoJsonCompanion Companion;
    public final String invoiceId;
    public final String purchaseId;

    static {
        Companion = new CreatePurchaseInfoJsonCompanion();
    }

    // Each bit of seen marks a field that was present in the input; purchase_id is required.
    public CreatePurchaseInfoJson(
            int seen,
            String purchaseId,
            String invoiceId) {

        super();
        // Bit 1 is purchase_id and bit 2 is invoice_id. With seen = 2, throwMissingFieldException
        // compares seen with the required mask 1 and reports purchase_id as missing. The throw
        // null only ends the branch abruptly, so the final fields are never left unassigned.
        if ((seen & 1) != 1) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, CreatePurchaseInfoJsonSerializer.descriptor);
            throw null;
        } else {
            this.purchaseId = purchaseId;
            if ((seen & 2) == 0) {
                this.invoiceId = null;
            } else {
                this.invoiceId = invoiceId;
            }
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CreatePurchaseInfoJson)) {
            return false;
        }
        CreatePurchaseInfoJson other = (CreatePurchaseInfoJson) object;
        if (!Objects.equals(this.purchaseId, other.purchaseId)) {
            return false;
        }
        if (!Objects.equals(this.invoiceId, other.invoiceId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // purchaseId is hashed without a null check; decoding supplies it through
        // decodeStringElement as a non-null string. A null invoiceId adds 0.
        int result = this.purchaseId.hashCode() * 31;
        final String invoiceId2 = this.invoiceId;
        return result + (invoiceId2 == null ? 0 : invoiceId2.hashCode());
    }

    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder("CreatePurchaseInfoJson(purchaseId=");
        stringBuilder.append(this.purchaseId);
        stringBuilder.append(", invoiceId=");
        stringBuilder.append(this.invoiceId);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
