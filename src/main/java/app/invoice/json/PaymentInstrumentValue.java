/*
 * Wraps one optional string as a ValueBase subtype, with equality, hashing and toString based on
 * that value alone.
 */
package app.invoice.json;

import util.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentInstrumentValue extends ValueBase {
    public static final PaymentInstrumentValueCompanion Companion = new PaymentInstrumentValueCompanion();
    public final String value;

    /**
     * Bit 1 of i marks the value as present; when it is clear the field is null, so an absent key
     * and an explicit JSON null end up equal.
     */
    public PaymentInstrumentValue(int i, String str) {
        if ((i & 1) == 0) {
            this.value = null;
        } else {
            this.value = str;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentInstrumentValue)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, ((PaymentInstrumentValue) obj).value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.value;
        return str == null ? 0 : str.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PaymentInstrumentValue(value=");
        return StringUtils.appendAndBuild(sb, this.value, ')');
    }
}
