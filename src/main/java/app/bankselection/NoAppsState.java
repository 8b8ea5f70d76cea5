/*
 * Value object for the bank selection state with no available apps, carrying only the sandbox
 * flag. Equality, hash code and string form depend on that flag alone.
 */
package app.bankselection;

import util.StringUtils;

/**
 * State shown when no apps are available.
 */
public final class NoAppsState implements SandboxAwareState
{

    public final boolean isSandbox;

    public NoAppsState (boolean isSandbox)
    {this.isSandbox = isSandbox;}

    @Override
    public final boolean isSandbox ()
    {return isSandbox;}

    @Override
    public final boolean equals (Object o)
    {
        if (this == o) {
            return true;
        }
        // The instanceof test also rejects null and a LoadingState with the same flag.
        if (!(o instanceof NoAppsState)) {
            return false;
        }
        NoAppsState other = (NoAppsState) o;
        return isSandbox == other.isSandbox;
    }

    @Override
    public final int hashCode ()
    {
        // Yields 1 for a sandbox state and 0 otherwise: 1 hits the first branch, and 0 returns
        // itself.
        int sandbox = this.isSandbox ? 1 : 0;
        return sandbox != 0 ? 1 : sandbox;
    }

    @Override
    public final String toString ()
    {
        return StringUtils.appendAndBuild(new StringBuilder("NoApps(isSandbox="), isSandbox, ')');
    }
}
