/*
 * Immutable description of one bank app choice: display title, optional icon URL, package name,
 * deep-link scheme, and whether the package is known. The constructor rejects a null title,
 * packageName or schemaDeeplink, which leaves iconUrl as the only nullable field. Equality
 * compares all five fields, and the hash chains them in order.
 */
package payment.state;


public final class SbpBankInfo {
    public final String title;
    /**
     * May be null; equals compares it with null-safe areEqual.
     */
    public final String iconUrl;
    public final boolean isKnownPackage;
    public final String packageName;
    public final String schemaDeeplink;

    public SbpBankInfo(String title, String iconUrl, String packageName, String schemaDeeplink, boolean isKnownPackage) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(packageName, "packageName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(schemaDeeplink, "schemaDeeplink");
        this.title = title;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
        this.schemaDeeplink = schemaDeeplink;
        this.isKnownPackage = isKnownPackage;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SbpBankInfo)) {
            return false;
        }
        SbpBankInfo o = (SbpBankInfo) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, o.title)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.iconUrl, o.iconUrl)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.packageName, o.packageName)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.schemaDeeplink, o.schemaDeeplink)) {
            return false;
        }
        // Once the four string fields match, two entries differ only if isKnownPackage does.
        return this.isKnownPackage == o.isKnownPackage;
    }

    public int hashCode() {
        // Each combineHash call takes the running value from the step before, so the fields feed
        // in the order title, iconUrl, packageName, schemaDeeplink.
        int result = util.HashUtils.combineHash(this.iconUrl, this.title.hashCode() * 31);
        int withPackageName = util.HashUtils.combineHash(this.packageName, result);
        int withDeeplink = util.HashUtils.combineHash(this.schemaDeeplink, withPackageName);
        int knownPackageHash = 0;
        // isKnownPackage adds 1 when true and 0 when false, so two entries that differ only in
        // that flag hash one apart.
        int knownPackage = this.isKnownPackage ? 1 : 0;
        if (knownPackage != 0) {
            knownPackageHash = 1;
        }

        return withDeeplink + knownPackageHash;
    }

    public String toString() {
        return util.StringUtils.appendAndBuild(new StringBuilder().append("SbpBankInfo(title=").append(this.title).append(", iconUrl=").append(this.iconUrl).append(", packageName=").append(this.packageName).append(", schemaDeeplink=").append(this.schemaDeeplink).append(", isKnownPackage="), this.isKnownPackage, ')');
    }
}
