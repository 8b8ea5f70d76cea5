/*
 * Immutable state of the manual update screen: the invoice to show, which may be null, plus the
 * brand-info and sandbox flags. equals, hashCode and toString cover all three fields, so states
 * with equal values compare equal and hash alike.
 */
package manualupdate;

import app.invoice.ui.InvoiceVO;

import kotlin.jvm.internal.Intrinsics;


public final class ManualUpdateViewState {
    public final InvoiceVO invoice;
    public final boolean isSandbox;
    public final boolean needToLoadBrandInfo;
    /**
     * The constructor takes needToLoadBrandInfo before isSandbox, so callers must pass the flags
     * in that order.
     */
    public ManualUpdateViewState(final InvoiceVO invoice, final boolean needToLoadBrandInfo, final boolean isSandbox) {
        this.invoice = invoice;
        this.needToLoadBrandInfo = needToLoadBrandInfo;
        this.isSandbox = isSandbox;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof ManualUpdateViewState) {
            final ManualUpdateViewState manualUpdateViewState = (ManualUpdateViewState) o;
            // Intrinsics.areEqual lets a null invoice match only another null invoice.
            return Intrinsics.areEqual(this.invoice, manualUpdateViewState.invoice) && this.needToLoadBrandInfo == manualUpdateViewState.needToLoadBrandInfo && this.isSandbox == manualUpdateViewState.isSandbox;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final InvoiceVO invoice = this.invoice;
        // The hash is (invoiceHash*31 + brandFlag)*31 + sandboxFlag, where each flag counts as 1
        // or 0 and a null invoice as 0. For example, a null invoice with false and true gives
        // (0*31+0)*31+1 = 1.
        final int n = ((invoice == null) ? 0 : invoice.hashCode()) * 31;
        final boolean needToLoadBrandInfo = this.needToLoadBrandInfo;
        int n2 = 1;
        int n3 = needToLoadBrandInfo ? 1 : 0;
        if (n3 != 0) {
            n3 = 1;
        }
        final int n4 = (n + n3) * 31;
        final boolean isSandbox = this.isSandbox;
        // n2 starts at 1 and drops to 0 only when isSandbox is false.
        if (!isSandbox) {
            n2 = (isSandbox ? 1 : 0);
        }
        return n4 + n2;
    }

    @Override
    public final String toString() {
        return util.StringUtils.appendAndBuild(new StringBuilder("ManualUpdateViewState(invoice=").append(this.invoice).append(", needToLoadBrandInfo=").append(this.needToLoadBrandInfo).append(", isSandbox="), this.isSandbox, ')');
    }
}
