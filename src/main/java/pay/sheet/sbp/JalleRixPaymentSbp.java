package pay.sheet.sbp;

import java.util.List;

import sheetstate.PaySheetState;

import checks.ParamChecks;

import hashing.HashUtils;

import text.StringUtils;

/**
 * Pay-sheet state for paying through SBP. It holds the chosen bank app's name and package and the
 * list of installed apps, and compares by all three.
 */
public final class JalleRixPaymentSbp extends PaySheetState {
    public final List installedApps;
    public final String selectedAppBankName;
    public final String selectedAppPackageName;

    /**
     * Each argument goes to ParamChecks.checkParam under its own name before any field is set.
     */
    public JalleRixPaymentSbp(String selectedAppBankName, String selectedAppPackageName, List installedApps) {
        ParamChecks.checkParam(selectedAppBankName, "selectedAppBankName");
        ParamChecks.checkParam(selectedAppPackageName, "selectedAppPackageName");
        ParamChecks.checkParam(installedApps, "installedApps");
        this.selectedAppBankName = selectedAppBankName;
        this.selectedAppPackageName = selectedAppPackageName;
        this.installedApps = installedApps;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof JalleRixPaymentSbp)) return false;
        JalleRixPaymentSbp other2 = (JalleRixPaymentSbp) other;
        // Two states are equal only when bank name, package name and installed-app list all match.
        return ParamChecks.areEqual(this.selectedAppBankName, other2.selectedAppBankName) && ParamChecks.areEqual(this.selectedAppPackageName, other2.selectedAppPackageName) && ParamChecks.areEqual(this.installedApps, other2.installedApps);
    }

    @Override
    public final int hashCode() {
        // Built from exactly the three fields equals compares, so equal states get equal hash
        // codes.
        return this.installedApps.hashCode() + HashUtils.combine(this.selectedAppPackageName, this.selectedAppBankName.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // The label reads JalleRixPaymentSBP, not the class name, so log searches must use that
        // spelling.
        StringBuilder append = new StringBuilder("JalleRixPaymentSBP(selectedAppBankName=").append(this.selectedAppBankName).append(", selectedAppPackageName=").append(this.selectedAppPackageName).append(", installedApps=");
        return StringUtils.appendList(append, this.installedApps, ')');
    }
}
