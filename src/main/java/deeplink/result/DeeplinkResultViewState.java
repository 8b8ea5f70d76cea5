/*
 * An immutable snapshot of what the deeplink result screen shows: the invoice, two flags and an
 * optional user message, compared by value. copy$default builds a changed copy, and each mask bit
 * keeps the old value of one field. The payment state printed by toString is not a field.
 * Equality, hashing and copying skip it, and its slot only shapes the hash multiplier and the mask
 * numbering.
 */
package deeplink.result;

import app.invoice.ui.InvoiceVO;

import enums.EnumUtils;

import kotlin.jvm.internal.Intrinsics;

import util.StringUtils;

public final class DeeplinkResultViewState {
    public final InvoiceVO invoice;
    public final boolean isSandbox;
    public final boolean needToLoadBrandInfo;
    public final String userMessage;

    /**
     * The argument order puts needToLoadBrandInfo before isSandbox, unlike the field order, so
     * swapping the two compiles but mixes up the flags.
     */
    public DeeplinkResultViewState(InvoiceVO invoice, boolean needToLoadBrandInfo, boolean isSandbox, String userMessage) {
        this.invoice = invoice;
        this.needToLoadBrandInfo = needToLoadBrandInfo;
        this.isSandbox = isSandbox;
        this.userMessage = userMessage;
    }

    /**
     * Bit 1 keeps invoice, bit 2 keeps needToLoadBrandInfo, bit 4 keeps isSandbox and bit 16 keeps
     * userMessage; a set bit replaces the argument with the state's own value. Example: mask 29 is
     * 16+8+4+1, so invoice, isSandbox and userMessage come from the state, and needToLoadBrandInfo
     * comes from the argument.
     */
    public static DeeplinkResultViewState copy$default(DeeplinkResultViewState state, InvoiceVO invoice,
            boolean needToLoadBrandInfo, boolean isSandbox, String userMessage, int mask) {
        if ((mask & 1) != 0) {
            invoice = state.invoice;
        }
        if ((mask & 2) != 0) {
            needToLoadBrandInfo = state.needToLoadBrandInfo;
        }
        if ((mask & 4) != 0) {
            isSandbox = state.isSandbox;
        }
        // bit 8 belongs to the payment state, which is not stored
        if ((mask & 16) != 0) {
            userMessage = state.userMessage;
        }
        return new DeeplinkResultViewState(invoice, needToLoadBrandInfo, isSandbox, userMessage);
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference is equal at once. Otherwise only another DeeplinkResultViewState
        // whose four fields all match is equal, with null fields compared through
        // Intrinsics.areEqual.
        if (this != obj) {
            if (obj instanceof DeeplinkResultViewState) {
                DeeplinkResultViewState other = (DeeplinkResultViewState) obj;
                if (!Intrinsics.areEqual(this.invoice, other.invoice) || this.needToLoadBrandInfo != other.needToLoadBrandInfo || this.isSandbox != other.isSandbox || !Intrinsics.areEqual(this.userMessage, other.userMessage)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        InvoiceVO invoice = this.invoice;
        // Example: a null invoice, brand flag true, sandbox false and a null message give (0+1)*31
        // = 31, then 31*961 = 29791, then 29791+0 = 29791. Larger values wrap on int overflow.
        int hashCode = (invoice == null ? 0 : invoice.hashCode()) * 31;
        int withBrandInfo = (hashCode + (this.needToLoadBrandInfo ? 1 : 0)) * 31;
        // 961 = 31 * 31: the payment state slot adds nothing
        int withSandbox = (withBrandInfo + (this.isSandbox ? 1 : 0)) * 961;
        String userMessage = this.userMessage;
        return withSandbox + (userMessage == null ? 0 : userMessage.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The paymentState part always prints EnumUtils.nameOf(0), because there is no field to
        // read.
        sb.append("DeeplinkResultViewState(invoice=").append(this.invoice).append(", needToLoadBrandInfo=").append(this.needToLoadBrandInfo).append(", isSandbox=").append(this.isSandbox).append(", paymentState=").append(EnumUtils.nameOf(0)).append(", userMessage=");
        return StringUtils.appendAndBuild(sb, this.userMessage, ')');
    }
}
