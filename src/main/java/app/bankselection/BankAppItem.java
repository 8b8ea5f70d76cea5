/*
 * Immutable value for one bank app entry in the bank selection list: display title, optional icon
 * URL, package name, deep link and two display flags. equals, hashCode and toString cover all six
 * fields, so two entries built from the same values can stand in for each other as list items or
 * map keys.
 */
package app.bankselection;

import kotlin.jvm.internal.Intrinsics;

public final class BankAppItem {
    public final boolean isAccessible;

    public final String packageName;

    public final String schemaDeeplink;

    public final boolean showDivider;

    public final String title;

    public final String iconUrl;

    /**
     * title, packageName and schemaDeeplink must be non-null or the checks below throw. iconUrl is
     * not checked and may be null.
     */
    public BankAppItem(
            String title,
            String iconUrl,
            String packageName,
            String schemaDeeplink,
            boolean isAccessible,
            boolean showDivider) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(schemaDeeplink, "schemaDeeplink");
        this.title = title;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
        this.isAccessible = isAccessible;
        this.schemaDeeplink = schemaDeeplink;
        this.showDivider = showDivider;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BankAppItem)) {
            return false;
        }
        BankAppItem that = (BankAppItem) other;
        // areEqual treats two nulls as equal, so two items that both lack an icon URL can still
        // match.
        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconUrl, that.iconUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packageName, that.packageName)) {
            return false;
        }
        if (this.isAccessible != that.isAccessible) {
            return false;
        }
        if (!Intrinsics.areEqual(this.schemaDeeplink, that.schemaDeeplink)) {
            return false;
        }
        if (this.showDivider != that.showDivider) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // title's hash times 31 seeds the chain. The other three strings are folded in by
        // combineHash, and each boolean adds 1 or 0, so a change to any field that equals compares
        // can change the hash.
        int result = util.HashUtils.combineHash(this.iconUrl, this.title.hashCode() * 31);
        result = util.HashUtils.combineHash(this.packageName, result);
        result = (result + (this.isAccessible ? 1 : 0)) * 31;
        result = util.HashUtils.combineHash(this.schemaDeeplink, result);
        result = result + (this.showDivider ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Output starts with App(title= rather than the class name.
        StringBuilder sb = new StringBuilder("App(title=");
        sb.append(this.title);
        sb.append(", iconUrl=");
        sb.append(this.iconUrl);
        sb.append(", packageName=");
        sb.append(this.packageName);
        sb.append(", isAccessible=");
        sb.append(this.isAccessible);
        sb.append(", schemaDeeplink=");
        sb.append(this.schemaDeeplink);
        sb.append(", showDivider=");
        return util.StringUtils.appendAndBuild(sb, this.showDivider, ')');
    }

}
