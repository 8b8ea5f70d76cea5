/*
 * Event carrying one method-type string, compared and hashed by that string alone.
 */
package app.jallerix.payment;

import analytics.AnalyticsEvent;
import kotlin.jvm.internal.Intrinsics;

public final class JalleRixPaymentProceed extends AnalyticsEvent {
    public final String methodType;

    public JalleRixPaymentProceed(String str) {
        // No null check here; a null methodType still passes equals through areEqual.
        this.methodType = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JalleRixPaymentProceed)) {
            return false;
        }
        return Intrinsics.areEqual(this.methodType, ((JalleRixPaymentProceed) obj).methodType);
    }

    @Override
    public final int hashCode() {
        // Dereferences methodType, so a null value makes hashCode throw.
        return this.methodType.hashCode();
    }

    @Override
    public final String toString() {
        return util.StringUtils.appendAndBuild(new StringBuilder("JalleRixPaymentProceed(methodType="), this.methodType, ')');
    }
}
