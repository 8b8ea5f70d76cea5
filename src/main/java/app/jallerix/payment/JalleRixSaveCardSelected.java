/*
 * Event carrying one boolean for the save-card choice; equals, hashCode and toString depend only
 * on that flag.
 */
package app.jallerix.payment;

import analytics.AnalyticsEvent;

public final class JalleRixSaveCardSelected extends AnalyticsEvent {
    public final boolean isSaveCardSelected;

    public JalleRixSaveCardSelected(boolean z) {
        this.isSaveCardSelected = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JalleRixSaveCardSelected)) {
            return false;
        }
        // Only two distinct values exist, so every true event equals every other true event.
        return this.isSaveCardSelected
                == ((JalleRixSaveCardSelected) obj).isSaveCardSelected;
    }

    @Override
    public final int hashCode() {
        // Returns 1 for true and 0 for false, so equal flags always give equal hashes.
        boolean z = this.isSaveCardSelected;
        if (z) {
            return 1;
        }
        return z ? 1 : 0;
    }

    @Override
    public final String toString() {
        return util.StringUtils.appendAndBuild(new StringBuilder("JalleRixSaveCardSelected(isSaveCardSelected="),
                this.isSaveCardSelected,
                ')');
    }
}
