/*
 * Immutable wrapper for a non-null trace id, compared and hashed by that id alone.
 */
package request;

import kotlin.jvm.internal.Intrinsics;

import util.StringUtils;

public final class RequestMeta {
    public final String traceId;

    public RequestMeta(String traceId) {
        // Rejects a null traceId at construction, which lets hashCode call traceId.hashCode
        // without a null check.
        Intrinsics.checkNotNullParameter(traceId, "traceId");
        this.traceId = traceId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestMeta)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.traceId, ((RequestMeta) obj).traceId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.traceId.hashCode();
    }

    public String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("RequestMeta(traceId="), this.traceId, ')');
    }
}
