/*
 * Holds an immutable snapshot of the cards screen: the card items, add-card button visibility and
 * its label resource, the payment state, an optional invoice and two flags. copy derives a new
 * snapshot from an existing one under a bit mask. equals and hashCode cover all seven fields, so
 * snapshots with the same content are interchangeable.
 */
package app.flow2;

import com.e1c.mobile.R;

import java.util.List;

import app.sentinels.Sentinel;

import app.invoice.ui.InvoiceVO;

import payment.PaymentState;

public final class CardsViewState {
    public final List cardsItems;
    public final boolean addCardAndPayBtnVisible;
    public final PaymentState paymentState;
    public final InvoiceVO invoice;
    public final boolean needToLoadBrandInfo;
    public final boolean isSandbox;
    /**
     * A string resource id; copy resets it to welritec_native_add_card_and_pay unless bit 0x40 is
     * set.
     */
    public final int addCardAndPayButtonTextRes;

    public CardsViewState(
            List cardsItems,
            boolean addCardAndPayBtnVisible,
            PaymentState paymentState,
            InvoiceVO invoice,
            boolean needToLoadBrandInfo,
            boolean isSandbox,
            int addCardAndPayButtonTextRes) {
        this.cardsItems = cardsItems;
        this.addCardAndPayBtnVisible = addCardAndPayBtnVisible;
        this.paymentState = paymentState;
        this.invoice = invoice;
        this.needToLoadBrandInfo = needToLoadBrandInfo;
        this.isSandbox = isSandbox;
        this.addCardAndPayButtonTextRes = addCardAndPayButtonTextRes;
    }

    /**
     * Each of seven bits of n governs one field, and a clear bit takes the matching argument.
     * paymentState and the label have no argument, so a clear 0x4 yields Sentinel.INSTANCE and a
     * clear 0x40 yields the default label. Example: n = 0x7D (1+4+8+0x10+0x20+0x40) leaves only
     * bit 0x2 clear, so the result equals state with addCardAndPayBtnVisible replaced by bl.
     */
    public static CardsViewState copy(
            CardsViewState state,
            List list,
            boolean bl,
            InvoiceVO invoiceVO,
            boolean bl2,
            boolean bl3,
            int n) {
        PaymentState a1 = Sentinel.INSTANCE;
        // A set bit in n keeps the matching field of state
        List cardsItems = (n & 1) != 0 ? state.cardsItems : list;
        boolean addCardAndPayBtnVisible = (n & 2) != 0 ? state.addCardAndPayBtnVisible : bl;
        PaymentState paymentState = (n & 4) != 0 ? state.paymentState : a1;
        InvoiceVO invoice = (n & 8) != 0 ? state.invoice : invoiceVO;
        boolean needToLoadBrandInfo = (n & 0x10) != 0 ? state.needToLoadBrandInfo : bl2;
        boolean isSandbox = (n & 0x20) != 0 ? state.isSandbox : bl3;
        int addCardAndPayButtonTextRes =
                (n & 0x40) != 0 ? state.addCardAndPayButtonTextRes : R.string.welritec_native_add_card_and_pay;
        // The check runs after selection, so a null list argument only fails when bit 1 is clear.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardsItems, "cardsItems");
        return new CardsViewState(
                cardsItems,
                addCardAndPayBtnVisible,
                paymentState,
                invoice,
                needToLoadBrandInfo,
                isSandbox,
                addCardAndPayButtonTextRes);
    }

    /**
     * Lists and invoice use null-tolerant areEqual, so two states whose lists hold equal items in
     * the same order are equal.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CardsViewState)) {
            return false;
        }
        CardsViewState state = (CardsViewState)object;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.cardsItems, state.cardsItems)) {
            return false;
        }
        if (this.addCardAndPayBtnVisible != state.addCardAndPayBtnVisible) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.paymentState, state.paymentState)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.invoice, state.invoice)) {
            return false;
        }
        if (this.needToLoadBrandInfo != state.needToLoadBrandInfo) {
            return false;
        }
        if (this.isSandbox != state.isSandbox) {
            return false;
        }
        return this.addCardAndPayButtonTextRes == state.addCardAndPayButtonTextRes;
    }

    /**
     * Folds the same seven fields as equals with a multiplier of 31, counting booleans as 1 or 0
     * and a null invoice as 0. cardsItems and paymentState are dereferenced, so both must be
     * non-null.
     */
    @Override
    public final int hashCode() {
        int n = this.cardsItems.hashCode() * 31;
        int n2 = (n + (this.addCardAndPayBtnVisible ? 1 : 0)) * 31;
        int n3 = (this.paymentState.hashCode() + n2) * 31;
        int n4 = (n3 + (this.invoice == null ? 0 : this.invoice.hashCode())) * 31;
        int n5 = (n4 + (this.needToLoadBrandInfo ? 1 : 0)) * 31;
        int n6 = (n5 + (this.isSandbox ? 1 : 0)) * 31;
        return this.addCardAndPayButtonTextRes + n6;
    }

    /**
     * Prints every field as name=value in declaration order.
     */
    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("CardsViewState(cardsItems=");
        stringBuilder.append(this.cardsItems);
        stringBuilder.append(", addCardAndPayBtnVisible=");
        stringBuilder.append(this.addCardAndPayBtnVisible);
        stringBuilder.append(", paymentState=");
        stringBuilder.append(this.paymentState);
        stringBuilder.append(", invoice=");
        stringBuilder.append(this.invoice);
        stringBuilder.append(", needToLoadBrandInfo=");
        stringBuilder.append(this.needToLoadBrandInfo);
        stringBuilder.append(", isSandbox=");
        stringBuilder.append(this.isSandbox);
        stringBuilder.append(", addCardAndPayButtonTextRes=");
        return util.StringUtils.appendAndBuild(stringBuilder, this.addCardAndPayButtonTextRes, ')');
    }
}
