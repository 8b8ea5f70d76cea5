/*
 * Event carrying one method-type string; two events are equal exactly when their strings are
 * equal.
 */
package app.jallerix.payment;

import analytics.AnalyticsEvent;
import kotlin.jvm.internal.Intrinsics;

public final class JalleRixPaymentMethodSelect extends AnalyticsEvent {
    public final String methodType;

    public JalleRixPaymentMethodSelect(String str) {
        // Stored without a null check, unlike the checked constructors elsewhere in this package.
        this.methodType = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JalleRixPaymentMethodSelect)) {
            return false;
        }
        // areEqual treats two null strings as equal and otherwise uses String.equals.
        return Intrinsics.areEqual(this.methodType, ((JalleRixPaymentMethodSelect) obj).methodType);
    }

    @Override
    public final int hashCode() {
        // Calls methodType directly, so hashCode needs a non-null methodType even though equals
        // accepts null.
        return this.methodType.hashCode();
    }

    @Override
    public final String toString() {
        return util.StringUtils.appendAndBuild(new StringBuilder("JalleRixPaymentMethodSelect(methodType="), this.methodType, ')');
    }
}
