/*
 * Immutable screen state of five fields. copy builds a changed state by choosing, field by field,
 * between the source and a new argument under a bit mask. equals and hashCode cover all five
 * fields, so any change gives a state that compares unequal.
 */
package payment.flow;

import app.invoice.ui.InvoiceVO;

import kotlin.jvm.internal.Intrinsics;

import payment.state.PaymentResult2;

/**
 * Screen state of the payment view model (PaymentViewModel.kt): the payment result, the invoice,
 * whether brand info is still to load, sandbox mode and the status text.
 */
public final class PaymentViewState {
    public final PaymentResult2 paymentResult;
    public final InvoiceVO invoice;
    public final boolean needToLoadBrandInfo;
    public final boolean isSandbox;
    public final String statusText;

    public PaymentViewState(PaymentResult2 paymentResult, InvoiceVO invoice, boolean needToLoadBrandInfo, boolean isSandbox, String statusText) {
        // paymentResult must not be null: the check throws at construction, which lets hashCode
        // call paymentResult.hashCode() with no null guard.
        Intrinsics.checkNotNullParameter(paymentResult, "paymentResult");
        this.paymentResult = paymentResult;
        this.invoice = invoice;
        this.needToLoadBrandInfo = needToLoadBrandInfo;
        this.isSandbox = isSandbox;
        this.statusText = statusText;
    }

    /**
     * Each set bit in mask keeps that field from the source: 1 paymentResult, 2 invoice, 4
     * needToLoadBrandInfo, 8 isSandbox, 16 statusText.
     */
    public static PaymentViewState copy(PaymentViewState state, PaymentResult2 paymentResult, InvoiceVO invoice, boolean needToLoadBrandInfo, boolean isSandbox, String statusText, int mask) {
        // A set bit keeps the source field and a clear bit takes the argument. For example, mask
        // 30 (2+4+8+16) keeps invoice, needToLoadBrandInfo, isSandbox and statusText and takes
        // only the new paymentResult; mask 0 takes every argument.
        return new PaymentViewState(
                (mask & 1) != 0 ? state.paymentResult : paymentResult,
                (mask & 2) != 0 ? state.invoice : invoice,
                (mask & 4) != 0 ? state.needToLoadBrandInfo : needToLoadBrandInfo,
                (mask & 8) != 0 ? state.isSandbox : isSandbox,
                (mask & 16) != 0 ? state.statusText : statusText);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentViewState)) {
            return false;
        }
        PaymentViewState other = (PaymentViewState) obj;
        // Intrinsics.areEqual counts two nulls as equal, so a null invoice or statusText compares
        // without throwing.
        return Intrinsics.areEqual(this.paymentResult, other.paymentResult) && Intrinsics.areEqual(this.invoice, other.invoice)
                && this.needToLoadBrandInfo == other.needToLoadBrandInfo && this.isSandbox == other.isSandbox
                && Intrinsics.areEqual(this.statusText, other.statusText);
    }

    public final int hashCode() {
        // Each field is folded in with a factor of 31. Booleans add 1 for true and 0 for false,
        // and a null invoice or statusText adds 0.
        int result = this.paymentResult.hashCode() * 31;
        result = (result + (this.invoice == null ? 0 : this.invoice.hashCode())) * 31;
        result = (result + (this.needToLoadBrandInfo ? 1 : 0)) * 31;
        result = (result + (this.isSandbox ? 1 : 0)) * 31;
        return result + (this.statusText == null ? 0 : this.statusText.hashCode());
    }

    public final String toString() {
        return "PaymentViewState(paymentResult=" + this.paymentResult + ", invoice=" + this.invoice + ", needToLoadBrandInfo=" + this.needToLoadBrandInfo + ", isSandbox=" + this.isSandbox + ", statusText=" + this.statusText + ')';
    }
}
