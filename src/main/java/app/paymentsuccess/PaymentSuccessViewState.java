/*
 * Immutable UI state for the payment success screen: an invoice, a brand-info load flag, a sandbox
 * flag, a message string resource id and an optional additional message pair. copy$default builds
 * a new state from an old one, and a bitmask picks which fields keep their old values. equals,
 * hashCode and toString each cover all five fields in constructor order.
 */
package app.paymentsuccess;

import kotlin.Pair;

import app.invoice.ui.InvoiceVO;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentSuccessViewState {
    public final InvoiceVO invoice;
    public final boolean needToLoadBrandInfo;
    public final boolean isSandbox;
    /**
     * String resource id; the presenter's initial state sets it from R.string.
     */
    public final int message;
    public final Pair additionalMessage;

    public PaymentSuccessViewState(InvoiceVO invoiceVO, boolean needToLoadBrandInfo, boolean isSandbox, int message, Pair additionalMessage) {
        this.invoice = invoiceVO;
        this.needToLoadBrandInfo = needToLoadBrandInfo;
        this.isSandbox = isSandbox;
        this.message = message;
        this.additionalMessage = additionalMessage;
    }

    /**
     * Bit i of mask, counting from the lowest bit, makes the field at position i in constructor
     * order keep its old value and ignore its argument. For example, mask 8 | 16 = 24 keeps
     * message and additionalMessage and takes the other three from the arguments.
     */
    public static PaymentSuccessViewState copy$default(PaymentSuccessViewState paymentSuccessViewState, InvoiceVO invoiceVO, boolean needToLoadBrandInfo, boolean isSandbox, int message, Pair additionalMessage, int mask) {
        if ((mask & 1) != 0) {
            invoiceVO = paymentSuccessViewState.invoice;
        }
        InvoiceVO invoice = invoiceVO;
        if ((mask & 2) != 0) {
            needToLoadBrandInfo = paymentSuccessViewState.needToLoadBrandInfo;
        }
        boolean newNeedToLoadBrandInfo = needToLoadBrandInfo;
        if ((mask & 4) != 0) {
            isSandbox = paymentSuccessViewState.isSandbox;
        }
        boolean newIsSandbox = isSandbox;
        if ((mask & 8) != 0) {
            message = paymentSuccessViewState.message;
        }
        int newMessage = message;
        if ((mask & 16) != 0) {
            additionalMessage = paymentSuccessViewState.additionalMessage;
        }
        // Dereferences the source state, so a null source throws NullPointerException here even
        // when mask is 0.
        paymentSuccessViewState.getClass();
        return new PaymentSuccessViewState(invoice, newNeedToLoadBrandInfo, newIsSandbox, newMessage, additionalMessage);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentSuccessViewState)) {
            return false;
        }
        PaymentSuccessViewState paymentSuccessViewState = (PaymentSuccessViewState) obj;
        // invoice and additionalMessage may be null, so they go through a null-tolerant equality
        // check; the primitive fields use !=.
        if (!Intrinsics.areEqual(this.invoice, paymentSuccessViewState.invoice)) {
            return false;
        }
        if (this.needToLoadBrandInfo != paymentSuccessViewState.needToLoadBrandInfo) {
            return false;
        }
        if (this.isSandbox != paymentSuccessViewState.isSandbox) {
            return false;
        }
        if (this.message != paymentSuccessViewState.message) {
            return false;
        }
        return Intrinsics.areEqual(this.additionalMessage, paymentSuccessViewState.additionalMessage);
    }

    public final int hashCode() {
        InvoiceVO invoiceVO = this.invoice;
        // Folds the fields with multiplier 31: each field's hash is added and the sum is
        // multiplied by 31 before the next field. A null reference counts as 0 and a boolean as 1
        // or 0. For example, with both references null, needToLoadBrandInfo true, sandbox false
        // and message m, the result is (31 * 31 + m) * 31.
        int invoiceHash = (invoiceVO == null ? 0 : invoiceVO.hashCode()) * 31;
        boolean needToLoadBrandInfo = this.needToLoadBrandInfo;
        int loadFlag = needToLoadBrandInfo ? 1 : 0;
        int result = (invoiceHash + loadFlag) * 31;
        boolean isSandbox = this.isSandbox;
        int partialHash = (((result + (isSandbox ? 1 : 0)) * 31) + this.message) * 31;
        Pair additionalMessage = this.additionalMessage;
        return partialHash + (additionalMessage != null ? additionalMessage.hashCode() : 0);
    }

    public final String toString() {
        return "PaymentSuccessViewState(invoice=" + this.invoice + ", needToLoadBrandInfo=" + this.needToLoadBrandInfo + ", isSandbox=" + this.isSandbox + ", message=" + this.message + ", additionalMessage=" + this.additionalMessage + ')';
    }
}
