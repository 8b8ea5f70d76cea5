package app.jallerix.payment;

import analytics.AnalyticsEvent;
import hash.HashCodes;
import rm.i;
import text.StringUtils;

import java.util.List;

public final class JalleRixPaymentSBP extends AnalyticsEvent {
    public final List installedApps;
    public final String selectedAppBankName;
    public final String selectedAppPackageName;

    /**
     * Both names are Strings, so swapping bank name and package name at a call site still
     * compiles. The argument order is bank, package, list.
     */
    public JalleRixPaymentSBP(String str, String str2, List list) {
        i.e(str, "selectedAppBankName");
        i.e(str2, "selectedAppPackageName");
        i.e(list, "installedApps");
        this.selectedAppBankName = str;
        this.selectedAppPackageName = str2;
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
        return i.a(this.selectedAppBankName, jalleRixPaymentSBP.selectedAppBankName)
                && i.a(
                        this.selectedAppPackageName, jalleRixPaymentSBP.selectedAppPackageName)
                && i.a(this.installedApps, jalleRixPaymentSBP.installedApps);
    }

    /**
     * Hashes the same three fields that equals compares. A field added to one must also be added
     * to the other, so equal events still hash alike.
     */
    @Override
    public final int hashCode() {
        return this.installedApps.hashCode() + HashCodes.combine(this.selectedAppPackageName, this.selectedAppBankName.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("JalleRixPaymentSBP(selectedAppBankName=");
        sb.append(this.selectedAppBankName);
        sb.append(", selectedAppPackageName=");
        sb.append(this.selectedAppPackageName);
        sb.append(", installedApps=");
        return StringUtils.appendList(sb, this.installedApps, ')');
    }
}
