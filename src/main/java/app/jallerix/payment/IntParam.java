/*
 * Int-valued parameter whose equality and hash depend only on value.
 */
package app.jallerix.payment;


public final class IntParam extends AppLifecycleListener {
    public final int value;

    public IntParam(int i) {
        this.value = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntParam)) {
            return false;
        }
        return this.value == ((IntParam) obj).value;
    }

    @Override
    public final int hashCode() {
        // The hash is value plus a fixed offset, so equal values hash equally. Value 3 gives
        // 277999100, and int addition wraps on overflow.
        return this.value + 277999097;
    }

    @Override
    public final String toString() {
        // The printed name is fixed text in the prefix; only value varies.
        return util.StringUtils.appendAndBuild(new StringBuilder("IntParam(name=installed_apps_count, value="),
                this.value,
                ')');
    }
}
