/*
 * Immutable view state for the payment error screen, with value-based equals, hashCode and
 * toString over the trace id and two flags.
 */
package app.payment.error;

import kotlin.jvm.internal.Intrinsics;

import util.StringUtils;

public final class PaymentErrorViewState {

    public final String traceId;

    public final boolean isTraceIdVisible;

    public final boolean isSandbox;

    public PaymentErrorViewState(String str, boolean isTraceIdVisible, boolean isSandbox) {
        this.traceId = str;
        this.isTraceIdVisible = isTraceIdVisible;
        this.isSandbox = isSandbox;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentErrorViewState)) {
            return false;
        }
        PaymentErrorViewState paymentErrorViewState = (PaymentErrorViewState) obj;
        // Trace ids compare null-safely, so two states with null ids and the same flags are equal.
        return Intrinsics.areEqual(this.traceId, paymentErrorViewState.traceId)
                && this.isTraceIdVisible == paymentErrorViewState.isTraceIdVisible
                && this.isSandbox == paymentErrorViewState.isSandbox;
    }

    @Override
    public final int hashCode() {
        String str = this.traceId;
        // Booleans contribute 1 or 0.
        int result = (str == null ? 0 : str.hashCode()) * 31;
        result = (result + (this.isTraceIdVisible ? 1 : 0)) * 31;
        // Example: a null trace id with both flags true gives ((0 + 1) * 31) + 1 = 32.
        return result + (this.isSandbox ? 1 : 0);
    }

    @Override
    public final String toString() {
        // The builder stops at the isSandbox label; StringUtils.appendAndBuild receives it along
        // with that flag and ')'.
        StringBuilder sbAppend = new StringBuilder("PaymentErrorViewState(traceId=").append(this.traceId).append(", isTraceIdVisible=").append(this.isTraceIdVisible).append(", isSandbox=");
        return StringUtils.appendAndBuild(sbAppend, this.isSandbox, ')');
    }
}
