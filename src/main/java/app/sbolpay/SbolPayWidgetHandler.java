package app.sbolpay;

/**
 * Handler of the payment sheet's SbolPay widget, as the screens that show it hold it.
 */
public interface SbolPayWidgetHandler extends app.torlanor.WidgetHandler {
}
