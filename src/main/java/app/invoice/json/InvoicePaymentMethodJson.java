/*
 * Holds one payment method of an invoice: its type, an action string and a disclaimer, each
 * optional. The constructor takes a presence mask and nulls any field whose bit is clear. equals,
 * hashCode and toString cover type, action and disclaimer in that order.
 */
package app.invoice.json;

import kotlin.jvm.internal.Intrinsics;

public final class InvoicePaymentMethodJson {
    public static final InvoicePaymentMethodJsonCompanion Companion = new InvoicePaymentMethodJsonCompanion();
    public final String action;
    public final String disclaimer;
    public final PaymentMethod type;

    /**
     * Bits 1, 2 and 4 of seen select type, action and disclaimer; seen=3, for instance, keeps type
     * and action and sets disclaimer to null.
     */
    public InvoicePaymentMethodJson(int seen, PaymentMethod invoicePaymentMethodType, String action, String disclaimer) {
        if ((seen & 1) == 0) {
            this.type = null;
        } else {
            this.type = invoicePaymentMethodType;
        }
        if ((seen & 2) == 0) {
            this.action = null;
        } else {
            this.action = action;
        }
        if ((seen & 4) == 0) {
            this.disclaimer = null;
        } else {
            this.disclaimer = disclaimer;
        }
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InvoicePaymentMethodJson)) {
            return false;
        }
        InvoicePaymentMethodJson invoicePaymentMethodJson = (InvoicePaymentMethodJson) other;
        // type is compared by reference, not through Intrinsics.areEqual like the two strings.
        if (this.type != invoicePaymentMethodJson.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.action, invoicePaymentMethodJson.action)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.disclaimer, invoicePaymentMethodJson.disclaimer)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        PaymentMethod invoicePaymentMethodType = this.type;
        int disclaimerHash = 0;
        // Computed as 31 * (31 * hash(type) + hash(action)) + hash(disclaimer), where a null field
        // adds 0.
        int typeHash = (invoicePaymentMethodType == null ? 0 : invoicePaymentMethodType.hashCode()) * 31;
        String actionValue = this.action;
        int partialHash = (typeHash + (actionValue == null ? 0 : actionValue.hashCode())) * 31;
        String disclaimerValue = this.disclaimer;
        if (disclaimerValue != null) {
            disclaimerHash = disclaimerValue.hashCode();
        }
        return partialHash + disclaimerHash;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("InvoicePaymentMethodJson(type=");
        // The text has the form InvoicePaymentMethodJson(type=…, action=…, disclaimer=…);
        // StringBuilder.append prints a null type or action as null.
        sb.append(this.type);
        sb.append(", action=");
        sb.append(this.action);
        sb.append(", disclaimer=");
        return util.StringUtils.appendAndBuild(sb, this.disclaimer, ')');
    }
}
