/*
 * Pairs the action shown on the payment button with its visual style, and gives value equality
 * over both.
 */
package app.invoice.ui;

import com.sdkit.welritec.paylibnative.ui.common.view.PaymentButtonAction;

import kotlin.jvm.internal.Intrinsics;
import ui.animation.ButtonStyle;

/**
 * Содержит данные для кнопки оплаты
 */
public final class PaymentButton {

    /**
     * {@link PaymentButtonAction}
     */
    public final PaymentButtonAction action;

    /**
     * {@link ButtonStyle}
     */
    public final ButtonStyle style;

    /**
     * Создает экземпляр класса с данными action и style
     *
     * @param paymentAction {@link PaymentButtonAction}
     * @param buttonStyle {@link ButtonStyle}
     */
    public PaymentButton(PaymentButtonAction paymentAction, ButtonStyle buttonStyle) {
        action = paymentAction;
        style = buttonStyle;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            if (obj instanceof PaymentButton) {
                PaymentButton paymentButton = (PaymentButton) obj;
                // Both fields are compared null-safely, and both must match.
                if (Intrinsics.areEqual(action, paymentButton.action)) {
                    if (Intrinsics.areEqual(style, paymentButton.style)) {
                        return result;
                    }
                }
            }
            result = false;
            return result;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this dereferences both fields, so hashing needs a non-null action and
        // style. The result is the style hash plus 31 times the action hash.
        return style.hashCode() + (action.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "PaymentButton(action=" + action + ", style=" + style + ")";
    }
}
