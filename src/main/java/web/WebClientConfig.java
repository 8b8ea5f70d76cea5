/*
 * Value holder for a web client's extra parameters map, which may be null. Equality and hash
 * follow the map's own equality, and toString prints the map inside WebClientConfig(...).
 */
package web;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class WebClientConfig {
    public final Map extraParams;
    public WebClientConfig(final Map extraParams) {
        super();
        // The map is kept by reference, so changes made to it after construction also change this
        // object's equality and hash.
        this.extraParams = extraParams;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WebClientConfig)) {
            return false;
        }
        final WebClientConfig webClientConfig = (WebClientConfig) o;
        return Intrinsics.areEqual(this.extraParams, webClientConfig.extraParams);
    }

    @Override
    public final int hashCode() {
        final Map extraParams = this.extraParams;
        int hashCode;
        // A null map hashes to 0, which matches equals treating two null maps as equal.
        if (extraParams == null) {
            hashCode = 0;
        } else {
            hashCode = extraParams.hashCode();
        }
        return hashCode;
    }

    @Override
    public final String toString() {
        final StringBuilder stringBuilder = new StringBuilder("WebClientConfig(extraParams=");
        stringBuilder.append(this.extraParams);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
