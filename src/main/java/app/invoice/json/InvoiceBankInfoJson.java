/*
 * Holds bank details for an invoice (bank name, country code, country name and an image), each of
 * which may be null. InvoiceBankInfoJsonSerializer builds it through the mask constructor after
 * decoding. equals, hashCode and toString all handle the four strings in the same order.
 */
package app.invoice.json;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceBankInfoJson {

    public static final JsonSerializerProvider Companion = new JsonSerializerProvider();

    public final String bankName;

    public final String countryCode;

    public final String countryName;

    public final String image;

    // Bit i of the mask is set when element i was present in the input.
    public InvoiceBankInfoJson(String bankName, String countryCode, String countryName, int mask, String image) {
        // A field whose bit is clear is set to null whatever argument was passed. For example,
        // mask 5 (bits 0 and 2) keeps bankName and countryName and leaves countryCode and image
        // null.
        if ((mask & 1) == 0) {
            this.bankName = null;
        } else {
            this.bankName = bankName;
        }
        if ((mask & 2) == 0) {
            this.countryCode = null;
        } else {
            this.countryCode = countryCode;
        }
        if ((mask & 4) == 0) {
            this.countryName = null;
        } else {
            this.countryName = countryName;
        }
        if ((mask & 8) == 0) {
            this.image = null;
        } else {
            this.image = image;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvoiceBankInfoJson)) {
            return false;
        }
        InvoiceBankInfoJson invoiceBankInfoJson = (InvoiceBankInfoJson) obj;
        if (!Intrinsics.areEqual(this.bankName, invoiceBankInfoJson.bankName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.countryCode, invoiceBankInfoJson.countryCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.countryName, invoiceBankInfoJson.countryName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, invoiceBankInfoJson.image)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String bankName = this.bankName;
        // Each step adds the next field's hash, counting null as 0, then multiplies by 31, so an
        // object with four null fields hashes to 0. hashCode uses the same four fields as equals,
        // so equal objects hash alike.
        int hash = (bankName == null ? 0 : bankName.hashCode()) * 31;
        String countryCode = this.countryCode;
        int hash2 = (hash + (countryCode == null ? 0 : countryCode.hashCode())) * 31;
        String countryName = this.countryName;
        int hash3 = (hash2 + (countryName == null ? 0 : countryName.hashCode())) * 31;
        String image = this.image;
        return hash3 + (image != null ? image.hashCode() : 0);
    }

    public final String toString() {
        // bankName is printed under the label name, not bankName.
        StringBuilder sb = new StringBuilder("InvoiceBankInfoJson(name=");
        sb.append(this.bankName);
        sb.append(", countryCode=");
        sb.append(this.countryCode);
        sb.append(", countryName=");
        sb.append(this.countryName);
        sb.append(", image=");
        return util.StringUtils.appendAndBuild(sb, this.image, ')');
    }
}
