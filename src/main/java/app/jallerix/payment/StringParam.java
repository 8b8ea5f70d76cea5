/*
 * Named string parameter whose equality and hash use both the name and the value.
 */
package app.jallerix.payment;

import kotlin.jvm.internal.Intrinsics;

public final class StringParam extends AppLifecycleListener {
    public final String name;
    public final String value;

    public StringParam(String str, String str2) {
        // Only value is null-checked; name is stored even when it is null.
        Intrinsics.checkNotNullParameter(str2, "value");
        this.name = str;
        this.value = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringParam)) {
            return false;
        }
        StringParam stringParam = (StringParam) obj;
        // areEqual lets two null names match, so equals works with a null name.
        return Intrinsics.areEqual(this.name, stringParam.name)
                && Intrinsics.areEqual(this.value, stringParam.value);
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31 multiplier: for name "a" and value "b" this gives 98 + 97 * 31 = 3105.
        // Calling name.hashCode means a null name makes hashCode throw.
        return this.value.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StringParam(name=");
        sb.append(this.name);
        sb.append(", value=");
        return util.StringUtils.appendAndBuild(sb, this.value, ')');
    }
}
