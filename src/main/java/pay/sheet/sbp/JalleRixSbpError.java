/*
 * PaySheetState value that holds the chosen PaymentKind; equality, hash code and text form all
 * depend on paymentMethod alone.
 */
package pay.sheet.sbp;

import invoice.PaymentKind;

import sheetstate.PaySheetState;

/**
 * Analytics event of a payment that failed with paymentMethod chosen.
 */
public final class JalleRixSbpError extends PaySheetState {
    public final PaymentKind paymentMethod;

    public JalleRixSbpError(PaymentKind paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    @Override
    public final boolean equals(Object obj) {
        // paymentMethod is compared with ==, so two instances are equal only when they hold the
        // same PaymentKind reference or both hold null.
        return this == obj || (obj instanceof JalleRixSbpError && this.paymentMethod == ((JalleRixSbpError) obj).paymentMethod);
    }

    @Override
    public final int hashCode() {
        // A null paymentMethod hashes to 0.
        return this.paymentMethod == null ? 0 : this.paymentMethod.hashCode();
    }

    @Override
    public final String toString() {
        return "JalleRixSbpError(paymentMethod=" + this.paymentMethod + ')';
    }
}
