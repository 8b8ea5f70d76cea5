/*
 * Holds an invoice in final fields: identifiers, display strings, amount, card list, payment
 * instrument and a loyalty state code. withLoyaltyInfoState derives a copy that differs only in
 * that code. equals, hashCode and toString walk all thirteen fields in one fixed order, so equal
 * invoices hash alike.
 */
package invoice;

import java.util.List;

public final class Invoice {
    public final String currency;
    public final Boolean canSaveBindings;
    public final List<CardWithLoyalty> cards;
    /**
     * Raw amount as a long; visibleAmount holds separately supplied display text, and nothing here
     * keeps the two in step.
     */
    public final long amountValue;
    public final PaymentInstrument paymentInstrument;
    public final String icon;
    public final String invoiceId;
    public final boolean isSubscription;
    /**
     * Enum-like int code, validated by checkEnumNotNull and hashed through HashUtils.ordinal
     * rather than used directly.
     */
    public final int loyaltyInfoState;
    public final String orderId;
    public final List torlaNor;
    public final String title;
    public final String visibleAmount;

    /**
     * Only invoiceId and loyaltyInfoState are checked; all other references, including both lists,
     * are stored by reference without copying.
     */
    public Invoice(String invoiceId, String orderId, String icon, String title, long amountValue, String visibleAmount, String currency, List<CardWithLoyalty> cards, List torlaNor, PaymentInstrument paymentInstrument, int loyaltyInfoState, boolean isSubscription, Boolean canSaveBindings) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(invoiceId, "invoiceId");
        checks.EnumUtils.checkEnumNotNull(loyaltyInfoState, "loyaltyInfoState");
        this.invoiceId = invoiceId;
        this.orderId = orderId;
        this.icon = icon;
        this.title = title;
        this.amountValue = amountValue;
        this.visibleAmount = visibleAmount;
        this.currency = currency;
        this.cards = cards;
        this.torlaNor = torlaNor;
        this.paymentInstrument = paymentInstrument;
        this.loyaltyInfoState = loyaltyInfoState;
        this.isSubscription = isSubscription;
        this.canSaveBindings = canSaveBindings;
    }

    /**
     * Copy-with-change helper: reads every field from item, then builds a new Invoice with only
     * loyaltyInfoState replaced, so the cards and torlaNor lists are shared with the original.
     */
    public static Invoice withLoyaltyInfoState(Invoice item, int loyaltyInfoState) {
        String invoiceId = item.invoiceId;
        String orderId = item.orderId;
        String icon = item.icon;
        String title = item.title;
        long amountValue = item.amountValue;
        String visibleAmount = item.visibleAmount;
        String currency = item.currency;
        List<CardWithLoyalty> cards = item.cards;
        List torlaNor = item.torlaNor;
        PaymentInstrument paymentInstrument = item.paymentInstrument;
        boolean isSubscription = item.isSubscription;
        Boolean canSaveBindings = item.canSaveBindings;
        // Repeats the constructor's checks before calling it, so a bad state code fails before any
        // new object is made; the constructor then checks again.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(invoiceId, "invoiceId");
        checks.EnumUtils.checkEnumNotNull(loyaltyInfoState, "loyaltyInfoState");
        return new Invoice(invoiceId, orderId, icon, title, amountValue, visibleAmount, currency, cards, torlaNor, paymentInstrument, loyaltyInfoState, isSubscription, canSaveBindings);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Invoice)) {
            return false;
        }
        Invoice invoice = (Invoice) obj;
        // Compares fields in the same order hashCode folds them; a differing invoiceId stops the
        // chain before the remaining comparisons run.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.invoiceId, invoice.invoiceId) && this.orderId.equals(invoice.orderId) && this.icon.equals(invoice.icon) && this.title.equals(invoice.title) && this.amountValue == invoice.amountValue && this.visibleAmount.equals(invoice.visibleAmount) && kotlin.jvm.internal.Intrinsics.areEqual(this.currency, invoice.currency) && this.cards.equals(invoice.cards) && this.torlaNor.equals(invoice.torlaNor) && kotlin.jvm.internal.Intrinsics.areEqual(this.paymentInstrument, invoice.paymentInstrument) && this.loyaltyInfoState == invoice.loyaltyInfoState && this.isSubscription == invoice.isSubscription && this.canSaveBindings.equals(invoice.canSaveBindings);
    }

    public final int hashCode() {
        // Seeds with invoiceId, then folds orderId, icon and title through combineHash, in the
        // same order equals compares them.
        int result = util.HashUtils.combineHash(this.title, util.HashUtils.combineHash(this.icon, util.HashUtils.combineHash(this.orderId, this.invoiceId.hashCode() * 31)));
        long amountValue = this.amountValue;
        // Folds the long into an int by XOR of its halves: 5000000000 has high word 1 and low word
        // 705032704, giving 705032705, which is added before the next multiply by 31.
        int withAmount = util.HashUtils.combineHash(this.visibleAmount, (((int) (amountValue ^ (amountValue >>> 32))) + result) * 31);
        String currency = this.currency;
        // A null currency contributes 0 instead of failing.
        int hashCode = (withAmount + (currency == null ? 0 : currency.hashCode())) * 31;
        int instrumentHash = 0;
        int withCards = (this.cards.hashCode() + hashCode) * 31;
        int withTorlaNor = (this.torlaNor.hashCode() + withCards) * 31;
        PaymentInstrument paymentInstrument = this.paymentInstrument;
        if (paymentInstrument != null) {
            instrumentHash = paymentInstrument.hashCode();
        }
        // Finishes with loyaltyInfoState's ordinal, then the subscription flag as 1 or 0, and adds
        // canSaveBindings last with no multiplier.
        return this.canSaveBindings.hashCode() + ((((util.HashUtils.ordinal(this.loyaltyInfoState) + ((withTorlaNor + instrumentHash) * 31)) * 31) + (this.isSubscription ? 1 : 0)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Invoice(invoiceId=");
        sb.append(this.invoiceId);
        sb.append(", orderId=");
        sb.append(this.orderId);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", amountValue=");
        sb.append(this.amountValue);
        sb.append(", visibleAmount=");
        sb.append(this.visibleAmount);
        sb.append(", currency=");
        sb.append(this.currency);
        sb.append(", cards=");
        sb.append(this.cards);
        sb.append(", torlaNor=");
        sb.append(this.torlaNor);
        sb.append(", paymentInstrument=");
        sb.append(this.paymentInstrument);
        sb.append(", loyaltyInfoState=");
        // Prints the state by name rather than as its raw number.
        sb.append(enums.EnumUtils.nameOf(this.loyaltyInfoState));
        sb.append(", isSubscription=");
        sb.append(this.isSubscription);
        sb.append(", canSaveBindings=");
        sb.append(this.canSaveBindings);
        sb.append(')');
        return sb.toString();
    }
}
