/*
 * Value holder for an error's name, numeric code and description, any of which may be null. It has
 * field-by-field equality, a matching hash and a text form listing all three.
 */
package request;

import kotlin.jvm.internal.Intrinsics;

import util.StringUtils;

public final class DigitalShopGeneralError {
    public final String description;
    public final String name;
    public final Integer code;

    /**
     * The constructor takes its arguments in the order name, code, description, which differs from
     * the field declaration order.
     */
    public DigitalShopGeneralError(String name, Integer code, String description) {
        this.name = name;
        this.code = code;
        this.description = description;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DigitalShopGeneralError)) {
            return false;
        }
        DigitalShopGeneralError digitalShopGeneralError = (DigitalShopGeneralError) obj;
        if (!Intrinsics.areEqual(this.name, digitalShopGeneralError.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, digitalShopGeneralError.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, digitalShopGeneralError.description)) {
            return false;
        }
        return true;
    }

    /**
     * Hashes name, then code, then description with multiplier 31, taking null as 0, in the same
     * order that equals compares them; all-null fields give 0.
     */
    public int hashCode() {
        int result = ((this.name == null ? 0 : this.name.hashCode()) * 31) + (this.code == null ? 0 : this.code.hashCode());
        return (result * 31) + (this.description != null ? this.description.hashCode() : 0);
    }

    public String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("DigitalShopGeneralError(name=").append(this.name).append(", code=").append(this.code).append(", description="), this.description, ')');
    }
}
