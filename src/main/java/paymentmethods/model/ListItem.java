package paymentmethods.model;

import paymentmethods.ui.PaymentMethodType;

/**
 * Row of the payment method list: its id and the value shown for it.
 */
public abstract class ListItem {
    public final PaymentMethodType id;
    public final boolean value;

    protected ListItem(PaymentMethodType id, boolean value) {
        this.id = id;
        this.value = value;
    }
}
