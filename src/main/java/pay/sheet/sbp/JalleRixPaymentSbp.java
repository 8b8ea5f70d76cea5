/*
 * A PaySheetState value holding a selected bank name, a package name and an installed-apps list,
 * whose equals, hashCode and toString all use those three fields.
 */
package pay.sheet.sbp;

import java.util.List;

import sheetstate.PaySheetState;

import kotlin.jvm.internal.Intrinsics;



public final class JalleRixPaymentSbp extends PaySheetState {
    /**
     * Stored as passed, so later changes to the list also change equals and hashCode.
     */
    public final List installedApps;
    public final String selectedAppBankName;
    public final String selectedAppPackageName;

    /**
     * Each argument goes to Intrinsics.checkNotNullParameter under its own name before any field is set.
     */
    public JalleRixPaymentSbp(String selectedAppBankName, String selectedAppPackageName, List installedApps) {
        Intrinsics.checkNotNullParameter(selectedAppBankName, "selectedAppBankName");
        Intrinsics.checkNotNullParameter(selectedAppPackageName, "selectedAppPackageName");
        Intrinsics.checkNotNullParameter(installedApps, "installedApps");
        this.selectedAppBankName = selectedAppBankName;
        this.selectedAppPackageName = selectedAppPackageName;
        this.installedApps = installedApps;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // instanceof is enough as an exact-type test because the class is final.
        if (!(other instanceof JalleRixPaymentSbp)) return false;
        JalleRixPaymentSbp other2 = (JalleRixPaymentSbp) other;
        // Intrinsics.areEqual is null-safe, though the constructor already rejects nulls.
        return Intrinsics.areEqual(this.selectedAppBankName, other2.selectedAppBankName) && Intrinsics.areEqual(this.selectedAppPackageName, other2.selectedAppPackageName) && Intrinsics.areEqual(this.installedApps, other2.installedApps);
    }

    @Override
    public final int hashCode() {
        // Built only from the fields that equals compares, so equal objects get equal hashes.
        return this.installedApps.hashCode() + util.HashUtils.combineHash(this.selectedAppPackageName, this.selectedAppBankName.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // The label reads JalleRixPaymentSBP, not the class name, so log searches must use that
        // spelling.
        StringBuilder append = new StringBuilder("JalleRixPaymentSBP(selectedAppBankName=").append(this.selectedAppBankName).append(", selectedAppPackageName=").append(this.selectedAppPackageName).append(", installedApps=");
        return util.StringUtils.appendAndBuild(append, this.installedApps, ')');
    }
}
