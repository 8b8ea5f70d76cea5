/*
 * Immutable pair of flags, loading and sandbox, compared, hashed and printed by value.
 */
package app.zalrodex;

public final class ZalroDexViewState {
    public final boolean isLoading;
    public final boolean isSandbox;

    public ZalroDexViewState(boolean isLoading, boolean isSandbox) {
        this.isLoading = isLoading;
        this.isSandbox = isSandbox;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ZalroDexViewState)) {
            return false;
        }
        ZalroDexViewState zalroDexViewState = (ZalroDexViewState) obj;
        // Two states are equal only when both flags match.
        if (this.isLoading != zalroDexViewState.isLoading) {
            return false;
        }
        return this.isSandbox == zalroDexViewState.isSandbox;
    }

    public final int hashCode() {
        boolean loading = this.isLoading;
        // Each flag maps to 1 or 0, combined as loading*31 + sandbox; e.g. (true, false) hashes to
        // 31 and (true, true) to 32, so equal states always hash alike.
        int sandboxHash = 1;
        int loadingHash = loading ? 1 : 0;
        int result = loadingHash * 31;
        boolean sandbox = this.isSandbox;
        if (!sandbox) {
            sandboxHash = sandbox ? 1 : 0;
        }
        return result + sandboxHash;
    }

    public final String toString() {
        // Prints as ZalroDexViewState(isLoading=true, isSandbox=false) for those values.
        StringBuilder builder = new StringBuilder("ZalroDexViewState(isLoading=");
        builder.append(this.isLoading);
        builder.append(", isSandbox=");
        builder.append(this.isSandbox);
        builder.append(')');
        return builder.toString();
    }
}
