/*
 * Event describing a chosen bank app by bank name and package name, plus a list of installed apps.
 * The constructor throws on any null argument, so equals, hashCode and toString can use all three
 * fields directly. Events are equal only when all three fields match, and the list comparison
 * follows List.equals, which is element by element and order-sensitive.
 */
package app.jallerix.payment;

import analytics.AnalyticsEvent;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class JalleRixPaymentSBP extends AnalyticsEvent {
    public final List installedApps;
    public final String selectedAppBankName;
    public final String selectedAppPackageName;

    public JalleRixPaymentSBP(String str, String str2, List list) {
        Intrinsics.checkNotNullParameter(str, "selectedAppBankName");
        Intrinsics.checkNotNullParameter(str2, "selectedAppPackageName");
        Intrinsics.checkNotNullParameter(list, "installedApps");
        this.selectedAppBankName = str;
        this.selectedAppPackageName = str2;
        // The list reference is stored as given, so changing that list afterwards changes how this
        // event compares and hashes.
        this.installedApps = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JalleRixPaymentSBP)) {
            return false;
        }
        JalleRixPaymentSBP jalleRixPaymentSBP = (JalleRixPaymentSBP) obj;
        // The checks run bank name, then package name, then list, and stop at the first mismatch,
        // so the list is compared only when both names match.
        return Intrinsics.areEqual(this.selectedAppBankName, jalleRixPaymentSBP.selectedAppBankName)
                && Intrinsics.areEqual(
                        this.selectedAppPackageName, jalleRixPaymentSBP.selectedAppPackageName)
                && Intrinsics.areEqual(this.installedApps, jalleRixPaymentSBP.installedApps);
    }

    @Override
    public final int hashCode() {
        // The bank name's hash times 31 goes to combineHash together with the package name, and
        // the list's hash is added to the result. The same three fields that equals compares feed
        // the hash.
        return this.installedApps.hashCode() + util.HashUtils.combineHash(this.selectedAppPackageName, this.selectedAppBankName.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // The fields print in declaration order, and the list appears through its own toString.
        StringBuilder sb = new StringBuilder("JalleRixPaymentSBP(selectedAppBankName=");
        sb.append(this.selectedAppBankName);
        sb.append(", selectedAppPackageName=");
        sb.append(this.selectedAppPackageName);
        sb.append(", installedApps=");
        return util.StringUtils.appendAndBuild(sb, this.installedApps, ')');
    }
}
