/*
 * Wraps one required raw token string; equality and hashing compare the string itself, so two
 * wrappers of the same text are interchangeable.
 */
package invoice;

public final class WelritecToken {
    public final String rawToken;

    public WelritecToken(String rawToken) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rawToken, "rawToken");
        this.rawToken = rawToken;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof WelritecToken) && kotlin.jvm.internal.Intrinsics.areEqual(this.rawToken, ((WelritecToken) obj).rawToken);
    }

    public final int hashCode() {
        return this.rawToken.hashCode();
    }

    public final String toString() {
        // The complete raw token text appears in this output.
        return util.StringUtils.appendAndBuild(new StringBuilder("WelritecToken(rawToken="), this.rawToken, ')');
    }
}
