/*
 * Holds optional delivery details of an invoice: an address object, a type and a description. The
 * constructor receives a presence mask from InvoiceDeliveryInfoSerializer and keeps an argument
 * only when its bit is set, so absent fields are null. equals, hashCode and toString all walk the
 * fields in the order address, type, description.
 */
package app.invoice.json;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceDeliveryInfoJson {
    public final InvoiceDeliveryAddressJson address;
    public static final PaymentInfoJson Companion = new PaymentInfoJson();
    public final String description;
    public final String type;

    /**
     * Bits 1, 2 and 4 of seen stand for address, type and description; seen=5 keeps address and
     * description, while type becomes null whatever was passed.
     */
    public InvoiceDeliveryInfoJson(int seen, InvoiceDeliveryAddressJson invoiceDeliveryAddressJson, String type, String description) {
        if ((seen & 1) == 0) {
            this.address = null;
        } else {
            this.address = invoiceDeliveryAddressJson;
        }
        if ((seen & 2) == 0) {
            this.type = null;
        } else {
            this.type = type;
        }
        if ((seen & 4) == 0) {
            this.description = null;
        } else {
            this.description = description;
        }
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InvoiceDeliveryInfoJson)) {
            return false;
        }
        InvoiceDeliveryInfoJson invoiceDeliveryInfoJson = (InvoiceDeliveryInfoJson) other;
        // Fields are compared with Intrinsics.areEqual, so two nulls count as equal.
        if (!Intrinsics.areEqual(this.address, invoiceDeliveryInfoJson.address)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, invoiceDeliveryInfoJson.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, invoiceDeliveryInfoJson.description)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        InvoiceDeliveryAddressJson invoiceDeliveryAddressJson = this.address;
        int descriptionHash = 0;
        int addressHash = (invoiceDeliveryAddressJson == null ? 0 : invoiceDeliveryAddressJson.hashCode()) * 31;
        String typeValue = this.type;
        // The result is 31 * (31 * hash(address) + hash(type)) + hash(description), with a null
        // field counting as 0.
        int partialHash = (addressHash + (typeValue == null ? 0 : typeValue.hashCode())) * 31;
        String descriptionValue = this.description;
        if (descriptionValue != null) {
            descriptionHash = descriptionValue.hashCode();
        }
        return partialHash + descriptionHash;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("InvoiceDeliveryInfoJson(address=");
        sb.append(this.address);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", description=");
        return util.StringUtils.appendAndBuild(sb, this.description, ')');
    }
}
