package request;

import kotlin.jvm.internal.Intrinsics;

import util.StringUtils;

/**
 * The "error" object of a payment API response body. Every field is optional and is null when its
 * key is absent.
 */
public final class RequestSmsError {
    public final Integer code;
    public final String message;
    public final String description;

    /**
     * Mask bits are 1 code, 2 message and 4 description. A clear bit stores null.
     */
    public RequestSmsError(int seen, Integer code, String message, String description) {
        this.code = (seen & 1) == 0 ? null : code;
        this.message = (seen & 2) == 0 ? null : message;
        this.description = (seen & 4) == 0 ? null : description;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestSmsError)) {
            return false;
        }
        RequestSmsError other = (RequestSmsError) obj;
        return Intrinsics.areEqual(this.code, other.code) && Intrinsics.areEqual(this.message, other.message)
                && Intrinsics.areEqual(this.description, other.description);
    }

    @Override
    public final int hashCode() {
        int h = (this.code == null ? 0 : this.code.hashCode()) * 31;
        h = (h + (this.message == null ? 0 : this.message.hashCode())) * 31;
        return h + (this.description == null ? 0 : this.description.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RequestSmsError(code=");
        sb.append(this.code);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", description=");
        return StringUtils.appendAndBuild(sb, this.description, ')');
    }
}
