/*
 * Wraps one optional string read by PaymentSystemOrderIdSerializer, with equality, hashing and
 * text form based on that value. The constructor keeps the value only when the 1 bit of the
 * presence mask is set.
 */
package app.invoice.json;

import kotlin.jvm.internal.Intrinsics;
import util.StringUtils;

public final class PaymentSystemOrderId extends ValueBase {
    public static final PaymentSystemOrderIdCompanion Companion = new PaymentSystemOrderIdCompanion();
    public final String value;

    /**
     * seen = 0 stores null even when a string is passed.
     */
    public PaymentSystemOrderId(int seen, String value) {
        if ((seen & 1) == 0) {
            this.value = null;
            return;
        }
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentSystemOrderId)) {
            return false;
        }
        PaymentSystemOrderId that = (PaymentSystemOrderId) other;
        if (!Intrinsics.areEqual(this.value, that.value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null value hashes to 0, which agrees with equals treating two nulls as equal.
        String valueText = this.value;
        if (valueText == null) {
            return 0;
        }
        return valueText.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("PaymentSystemOrderId(value="), this.value, ')');
    }
}
