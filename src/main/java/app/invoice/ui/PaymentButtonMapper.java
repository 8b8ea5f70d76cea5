/*
 * Builds the payment button for whichever payment way is selected, reading it from the selector's
 * flow on each call. The way's ordinal is looked up in PaymentWaySwitchMap, and the resulting case
 * number drives two switches. The first decides whether to replace the caller's action with a
 * fixed text; the second picks the style. With no way selected, there is no button.
 */
package app.invoice.ui;

import java.util.Objects;

import com.e1c.mobile.R;
import com.sdkit.welritec.paylibnative.ui.common.view.PaymentButtonAction;

import app.torlanor.PaymentWay;
import app.torlanor.PaymentWaySelector;
import deeplink.config.PaymentConfig;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import ui.animation.ButtonStyle;

/**
 * Формирует данные кнопки оплаты по выбранному способу оплаты.
 */
public final class PaymentButtonMapper {
    public final PaymentConfig config;

    public final PaymentWaySelector paymentWaySelector;

    /**
     * Создает экземпляр класса с данными paymentConfig и paymentWaySelector
     *
     * @param paymentConfig конфиг оплаты
     * @param paymentWaySelector {@link app.torlanor.PaymentWaySelector}
     */
    public PaymentButtonMapper(PaymentConfig paymentConfig, PaymentWaySelector paymentWaySelector) {
        Intrinsics.checkNotNullParameter(paymentConfig, "config");
        Intrinsics.checkNotNullParameter(paymentWaySelector, "paymentWaySelector");
        config = paymentConfig;
        this.paymentWaySelector = paymentWaySelector;
    }

    /**
     * Создает данные для кнопки оплаты
     *
     * @param payWayArgumentForText {@link PaymentButtonAction}
     * @return кнопка оплаты или null, если способ оплаты не выбран
     */
    public final PaymentButton buildButton(PaymentButtonAction payWayArgumentForText) {
        Intrinsics.checkNotNullParameter(payWayArgumentForText, "paymentAction");
        // The flow's current value is read once, so a later change to the selection does not
        // affect this call.
        PaymentWay curPaymentWay = (PaymentWay) paymentWaySelector.selectedWayFlow.getValue();
        if (curPaymentWay == null) {
            return null;
        } else {
            ButtonStyle style;

            // Cases 1 and 2 share one text, case 3 gets its own, and cases 4 to 6 keep the action
            // the caller passed. An ordinal mapped to 0 reaches default and throws
            // NoWhenBranchMatchedException.
            switch (PaymentWaySwitchMap.CASES[curPaymentWay.ordinal()]) {
                case 1:
                case 2:
                    payWayArgumentForText = new PaymentButtonAction.WithText(R.string.welritec_native_pay_with);
                    break;
                case 3:
                    payWayArgumentForText = new PaymentButtonAction.WithText(R.string.welritec_native_pay_with_tbank);
                    break;
                case 4:
                    Objects.requireNonNull(config);
                    break;
                case 5:
                case 6:
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // Second lookup with the same case number: cases 1 to 3 get their own colors and icon,
            // and cases 4 to 6 use the default style. For example, ordinal 3 maps to case 5, which
            // keeps the caller's action with ButtonStyle.DEFAULT.
            switch (PaymentWaySwitchMap.CASES[curPaymentWay.ordinal()]) {
                case 1:
                    style = new ButtonStyle(R.color.welritec_design_color_solid_brand_dark, R.attr.welritec_native_button_text_primary_color, new ButtonStyle.Icon(R.attr.welritec_native_sbolpay_payment_icon, Integer.valueOf(R.string.welritec_native_sbolpay_info_icon_announcement), 12));
                    break;
                case 2:
                    style = new ButtonStyle(R.attr.welritec_native_button_bistro_background_color, R.attr.welritec_native_button_bistro_foreground_color, new ButtonStyle.Icon(R.drawable.welritec_native_ic_sbp_bistro_btn, Integer.valueOf(R.string.welritec_native_bistro_info_icon_announcement), 12));
                    break;
                case 3:
                    style = new ButtonStyle(R.attr.welritec_native_button_tbank_background_color, R.attr.welritec_native_button_tbank_foreground_color, new ButtonStyle.Icon(R.drawable.welritec_native_ic_tbank_btn, Integer.valueOf(R.string.welritec_native_tbank_info_icon_announcement), 12));
                    break;
                case 4:
                case 5:
                case 6:
                    style = ButtonStyle.DEFAULT;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            return new PaymentButton(payWayArgumentForText, style);
        }
    }
}
