/*
 * Holds optional purchaser contact data: email, phone and a contact string. The constructor keeps
 * each argument only when its presence bit is set and nulls the rest. equals, hashCode and
 * toString handle email, phone and contact in that order.
 */
package app.invoice.json;

import kotlin.jvm.internal.Intrinsics;

public final class InvoicePurchaserJson {
    public static final InvoicePurchaserJsonCompanion Companion = new InvoicePurchaserJsonCompanion();
    public final String contact;
    public final String email;
    public final String phone;

    /**
     * Bits 1, 2 and 4 of seen belong to email, phone and contact; seen=2 keeps only phone, leaving
     * email and contact null.
     */
    public InvoicePurchaserJson(int seen, String email, String phone, String contact) {
        if ((seen & 1) == 0) {
            this.email = null;
        } else {
            this.email = email;
        }
        if ((seen & 2) == 0) {
            this.phone = null;
        } else {
            this.phone = phone;
        }
        if ((seen & 4) == 0) {
            this.contact = null;
        } else {
            this.contact = contact;
        }
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InvoicePurchaserJson)) {
            return false;
        }
        InvoicePurchaserJson invoicePurchaserJson = (InvoicePurchaserJson) other;
        // Each field is compared with Intrinsics.areEqual, so null equals null but not a non-null
        // value.
        if (!Intrinsics.areEqual(this.email, invoicePurchaserJson.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phone, invoicePurchaserJson.phone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contact, invoicePurchaserJson.contact)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String emailValue = this.email;
        int contactHash = 0;
        // The result is 31 * (31 * hash(email) + hash(phone)) + hash(contact), with a null field
        // adding 0.
        int emailHash = (emailValue == null ? 0 : emailValue.hashCode()) * 31;
        String phoneValue = this.phone;
        int partialHash = (emailHash + (phoneValue == null ? 0 : phoneValue.hashCode())) * 31;
        String contactValue = this.contact;
        if (contactValue != null) {
            contactHash = contactValue.hashCode();
        }
        return partialHash + contactHash;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("InvoicePurchaserJson(email=");
        sb.append(this.email);
        sb.append(", phone=");
        sb.append(this.phone);
        sb.append(", contact=");
        return util.StringUtils.appendAndBuild(sb, this.contact, ')');
    }
}
