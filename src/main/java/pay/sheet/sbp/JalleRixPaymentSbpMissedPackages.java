/*
 * A PaySheetState wrapping a list of packages; it is compared, hashed and printed by that list
 * alone.
 */
package pay.sheet.sbp;

import java.util.ArrayList;

import sheetstate.PaySheetState;

public final class JalleRixPaymentSbpMissedPackages extends PaySheetState {
    public final ArrayList packages;

    public JalleRixPaymentSbpMissedPackages(ArrayList arrayList) {
        // There is no null check, so a null list makes hashCode throw NullPointerException, and
        // likewise equals when given another instance of this class. The list is stored as given,
        // so later edits to it change equality.
        this.packages = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof JalleRixPaymentSbpMissedPackages) && this.packages.equals(((JalleRixPaymentSbpMissedPackages) obj).packages);
    }

    @Override
    public final int hashCode() {
        return this.packages.hashCode();
    }

    @Override
    public final String toString() {
        return "JalleRixPaymentSBPMissedPackages(packages=" + this.packages + ")";
    }
}
