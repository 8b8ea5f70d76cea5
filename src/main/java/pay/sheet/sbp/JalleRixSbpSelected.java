/*
 * PaySheetState value that holds one PaymentKind; equals, hashCode and toString each read only
 * paymentMethod, so two instances with the same kind are interchangeable.
 */
package pay.sheet.sbp;

import invoice.PaymentKind;

import sheetstate.PaySheetState;

/**
 * Analytics event of a payment started with paymentMethod that needs a further step.
 */
public final class JalleRixSbpSelected extends PaySheetState {
    public final PaymentKind paymentMethod;

    public JalleRixSbpSelected(PaymentKind paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    @Override
    public final boolean equals(Object obj) {
        // Uses == on paymentMethod, so equality means the same PaymentKind reference or both null.
        return this == obj || (obj instanceof JalleRixSbpSelected && this.paymentMethod == ((JalleRixSbpSelected) obj).paymentMethod);
    }

    @Override
    public final int hashCode() {
        // A null paymentMethod hashes to 0, the same as any other null-holding instance.
        return this.paymentMethod == null ? 0 : this.paymentMethod.hashCode();
    }

    @Override
    public final String toString() {
        return "JalleRixSbpSelected(paymentMethod=" + this.paymentMethod + ')';
    }
}
