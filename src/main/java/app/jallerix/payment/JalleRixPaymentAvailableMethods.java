/*
 * Event carrying a list of payment methods; equals, hashCode and toString all delegate to that
 * list.
 */
package app.jallerix.payment;

import analytics.AnalyticsEvent;

import java.util.ArrayList;

public final class JalleRixPaymentAvailableMethods extends AnalyticsEvent {
    public final ArrayList paymentMethods;

    public JalleRixPaymentAvailableMethods(ArrayList arrayList) {
        // The caller's list is kept, not copied, so later changes to it change this event's
        // equality and hash. It must be non-null, because equals and hashCode call it directly.
        this.paymentMethods = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JalleRixPaymentAvailableMethods)) {
            return false;
        }
        // ArrayList equality compares elements in order, so the same methods listed in a different
        // order do not match.
        return this.paymentMethods.equals(
                ((JalleRixPaymentAvailableMethods) obj).paymentMethods);
    }

    @Override
    public final int hashCode() {
        return this.paymentMethods.hashCode();
    }

    @Override
    public final String toString() {
        return "JalleRixPaymentAvailableMethods(paymentMethods="
                + this.paymentMethods
                + ')';
    }
}
