package app.invoice.json;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * A required pair of key and value strings.
 */
public final class InvoiceParamJson {

    public static final InvoiceParamJsonCompanion Companion = new InvoiceParamJsonCompanion();

    public final String key;

    public final String value;

    // Both elements are required; a missing one is reported against the descriptor.
    public InvoiceParamJson(int mask, String key, String value) {
        // 3 covers bits 0 and 1, so for example mask 1 (key only) fails. throw null raises a
        // NullPointerException if throwMissingFieldException returns, so construction never completes with a bit
        // missing.
        if (3 == (mask & 3)) {
            this.key = key;
            this.value = value;
        } else {
            PluginExceptionsKt.throwMissingFieldException(mask, 3, InvoiceParamJsonSerializer.descriptor);
            throw null;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvoiceParamJson)) {
            return false;
        }
        InvoiceParamJson invoiceParamJson = (InvoiceParamJson) obj;
        if (!Intrinsics.areEqual(this.key, invoiceParamJson.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, invoiceParamJson.value)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds key with multiplier 31, then adds value.
        return this.value.hashCode() + (this.key.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("InvoiceParamJson(key=");
        sb.append(this.key);
        sb.append(", value=");
        return util.StringUtils.appendAndBuild(sb, this.value, ')');
    }
}
