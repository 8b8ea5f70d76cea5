/*
 * Immutable value holding three startup timestamps, compared field by field and printed with the
 * field names.
 */
package app.startup;

public final class StartupTime {
    public final long epochMillis;
    public final long elapsedRealtime;
    public final long uptimeMillis;

    public StartupTime(long epochMillis, long elapsedRealtime, long uptimeMillis) {
        super();
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        // The obj == this check returns early for the same object; null and other types fail the
        // instanceof test.
        return obj == this ||
                (obj instanceof StartupTime) &&
                        this.epochMillis == ((StartupTime) obj).epochMillis &&
                        this.elapsedRealtime == ((StartupTime) obj).elapsedRealtime &&
                        this.uptimeMillis == ((StartupTime) obj).uptimeMillis;
    }

    @Override
    public final int hashCode() {
        // Folds each long to an int by xoring its halves, then mixes them as ((epoch ^ 1000003) *
        // 1000003 ^ elapsed) * 1000003 ^ uptime, so objects that equals treats as equal always
        // hash alike.
        return (int) (this.uptimeMillis ^ this.uptimeMillis >>> 32) ^
                (((int) (this.epochMillis ^ this.epochMillis >>> 32) ^ 1000003) * 1000003 ^
                (int) (this.elapsedRealtime ^ this.elapsedRealtime >>> 32)) * 1000003;
    }

    @Override
    public final String toString() {
        return "StartupTime{epochMillis=" + this.epochMillis + ", elapsedRealtime=" + this.elapsedRealtime +
                ", uptimeMillis=" + this.uptimeMillis + "}";
    }
}
