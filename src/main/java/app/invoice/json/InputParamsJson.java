/*
 * Holds three required string fields, hint, code and validator, with value-based equality, hashing
 * and a readable toString. The constructor takes a mask of which fields were seen and will not
 * build the object unless all three are set.
 */
package app.invoice.json;

import util.HashUtils;
import util.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class InputParamsJson {
    public static final InputParamsJsonCompanion Companion = new InputParamsJsonCompanion();
    public final String code;
    public final String hint;
    public final String validator;

    public InputParamsJson(int i, String str, String str2, String str3) {
        // All three low bits of i must be set; for example i = 5 (binary 101) gives 5 & 7 = 5, not
        // 7, so a missing-field exception is thrown instead of building the object.
        if (7 == (i & 7)) {
            this.hint = str;
            this.code = str2;
            this.validator = str3;
            return;
        }
        PluginExceptionsKt.throwMissingFieldException(i, 7, InputParamsJsonSerializer.descriptor);
        // throwMissingFieldException always throws, so this line is never reached; it only closes
        // the path so the final fields need no assignment here.
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InputParamsJson)) {
            return false;
        }
        InputParamsJson inputParamsJson = (InputParamsJson) obj;
        if (!Intrinsics.areEqual(this.hint, inputParamsJson.hint)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, inputParamsJson.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.validator, inputParamsJson.validator)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.validator.hashCode() + HashUtils.combineHash(this.code, this.hint.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InputParamsJson(hint=");
        sb.append(this.hint);
        sb.append(", code=");
        sb.append(this.code);
        sb.append(", validator=");
        return StringUtils.appendAndBuild(sb, this.validator, ')');
    }
}
