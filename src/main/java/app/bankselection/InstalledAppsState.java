/*
 * Value state that pairs the list of installed apps with a sandbox flag. Equality, hash and text
 * are built from both.
 */
package app.bankselection;

import java.util.ArrayList;

public final class InstalledAppsState implements SandboxAwareState {
    /**
     * Compared element by element through ArrayList.equals, so order matters. A null list makes
     * equals and hashCode throw.
     */
    public final ArrayList apps;

    public final boolean isSandbox;

    public InstalledAppsState(ArrayList apps, boolean isSandbox) {
        this.apps = apps;
        this.isSandbox = isSandbox;
    }

    @Override
    public boolean isSandbox() {
        return this.isSandbox;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InstalledAppsState)) {
            return false;
        }
        InstalledAppsState that = (InstalledAppsState) other;
        if (!this.apps.equals(that.apps)) {
            return false;
        }
        if (this.isSandbox != that.isSandbox) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.apps.hashCode();
        // The result is 31 times the list hash, plus 1 for sandbox. For example, an empty list
        // hashes to 1, giving 32 in sandbox and 31 otherwise.
        result = 31 * result + (this.isSandbox ? 1 : this.isSandbox ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("AppsList(apps=");
        sb.append(this.apps);
        sb.append(", isSandbox=");
        return util.StringUtils.appendAndBuild(sb, this.isSandbox, ')');
    }

}
