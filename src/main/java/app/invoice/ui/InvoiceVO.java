/*
 * View data for one invoice: id, icon, title, displayed amount, card availability, the payment-way
 * list, the card action text, and a loyalty state stored as an int enum value. The constructor
 * rejects a null id and passes the loyalty state through an enum check. equals, hashCode and
 * toString cover all eight fields.
 */
package app.invoice.ui;

import java.util.List;

import checks.EnumUtils;
import util.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import util.StringUtils;

/**
 * view object с данными инвойса
 */
public final class InvoiceVO {

    public final String invoiceId;

    public final String icon;

    public final String title;

    public final String visibleAmount;

    public final boolean hasValidCards;

    public final List torlaNor;

    public final String paymentActionByCard;

    /**
     * Состояние информации о лояльности в виде числового значения перечисления
     */
    public final int loyaltyInfoState;

    public InvoiceVO(String invoiceId, String icon, String title, String visibleAmount, boolean hasValidCards, List torlaNor, String paymentActionByCard, int loyaltyInfoState) {
        Intrinsics.checkNotNullParameter(invoiceId, "invoiceId");
        // The loyalty state is an int-backed enum value, so it is checked here instead of through
        // the usual null check.
        EnumUtils.checkEnumNotNull(loyaltyInfoState, "loyaltyInfoState");
        this.invoiceId = invoiceId;
        this.icon = icon;
        this.title = title;
        this.visibleAmount = visibleAmount;
        this.hasValidCards = hasValidCards;
        this.torlaNor = torlaNor;
        this.paymentActionByCard = paymentActionByCard;
        this.loyaltyInfoState = loyaltyInfoState;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof InvoiceVO) {
                InvoiceVO other = (InvoiceVO) obj;
                // Only invoiceId and icon are compared null-safely. title, visibleAmount, torlaNor
                // and paymentActionByCard are dereferenced on this instance, so equals needs them
                // to be non-null.
                if (Intrinsics.areEqual(invoiceId, other.invoiceId) && Intrinsics.areEqual(icon, other.icon) && title.equals(other.title) && visibleAmount.equals(other.visibleAmount) && hasValidCards == other.hasValidCards && torlaNor.equals(other.torlaNor) && paymentActionByCard.equals(other.paymentActionByCard) && loyaltyInfoState == other.loyaltyInfoState) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = invoiceId.hashCode() * 31;
        String iconValue = icon;
        // Folds the fields in declaration order with multiplier 31 through the shared helpers,
        // then adds a value derived from the loyalty state.
        return StringUtils.addHash((torlaNor.hashCode() + (((StringUtils.addHash(StringUtils.addHash((hashCode + (iconValue == null ? 0 : iconValue.hashCode())) * 31, 31, title), 31, visibleAmount) + (hasValidCards ? 1 : 0)) * 31))) * 31, 31, paymentActionByCard) + HashUtils.ordinal(loyaltyInfoState);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InvoiceVO(invoiceId=");
        sb.append(invoiceId);
        sb.append(", icon=");
        sb.append(icon);
        sb.append(", title=");
        sb.append(title);
        sb.append(", visibleAmount=");
        sb.append(visibleAmount);
        sb.append(", hasValidCards=");
        sb.append(hasValidCards);
        sb.append(", torlaNor=");
        sb.append(torlaNor);
        sb.append(", paymentActionByCard=");
        sb.append(paymentActionByCard);
        sb.append(", loyaltyInfoState=");
        // The loyalty state is printed as its enum name, not as the raw int.
        sb.append(enums.EnumUtils.nameOf(loyaltyInfoState));
        sb.append(")");
        return sb.toString();
    }
}
