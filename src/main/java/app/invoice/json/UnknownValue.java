/*
 * A ValueBase that carries one nullable string, kept only when bit 1 of the constructor mask is
 * set. equals, hashCode and toString use that string alone, with null hashing to 0.
 */
package app.invoice.json;

import util.StringUtils;

import kotlin.jvm.internal.Intrinsics;

public final class UnknownValue extends ValueBase {

    public static final UnknownValueCompanion Companion = new UnknownValueCompanion();
    public final String value;

    /**
     * For example, mask 0 with "x" still yields a null value.
     */
    public UnknownValue(int i, String str) {
        if ((i & 1) == 0) {
            this.value = null;
        } else {
            this.value = str;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnknownValue)) {
            return false;
        }
        return Intrinsics.areEqual(this.value, ((UnknownValue) obj).value);
    }

    @Override
    public final int hashCode() {
        String str = this.value;
        return str == null ? 0 : str.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("Unknown(value="), this.value, ')');
    }
}
