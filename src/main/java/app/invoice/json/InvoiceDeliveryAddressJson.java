/*
 * Value class for a delivery address read from JSON: country, city and address are nullable
 * strings. The constructor also takes a bit mask that tells which of them were actually decoded. A
 * field whose bit is clear is stored as null, whatever argument arrives. equals, hashCode and
 * toString all accept null fields.
 */
package app.invoice.json;

import kotlin.jvm.internal.Intrinsics;

import util.StringUtils;

/**
 * Адрес доставки товара
 */
public final class InvoiceDeliveryAddressJson {
    public static final InvoiceSerializers Companion = new InvoiceSerializers();

    /**
     * Страна
     */
    public final String country;

    /**
     * Город
     */
    public final String city;

    /**
     * Адрес
     */
    public final String address;

    /**
     * Создает адрес доставки из десериализованных полей
     *
     * @param seen маска полей, присутствовавших при десериализации
     */
    public InvoiceDeliveryAddressJson(int seen, String country, String city, String address) {
        // Bit 1 is country, 2 is city and 4 is address. For example, seen = 5 keeps country and
        // address and stores city as null, even if a city string was passed.
        if ((seen & 1) == 0) {
            this.country = null;
        } else {
            this.country = country;
        }
        if ((seen & 2) == 0) {
            this.city = null;
        } else {
            this.city = city;
        }
        if ((seen & 4) == 0) {
            this.address = null;
        } else {
            this.address = address;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvoiceDeliveryAddressJson)) {
            return false;
        }
        InvoiceDeliveryAddressJson invoiceDeliveryAddressJson = (InvoiceDeliveryAddressJson) obj;
        if (!Intrinsics.areEqual(country, invoiceDeliveryAddressJson.country) || !Intrinsics.areEqual(city, invoiceDeliveryAddressJson.city) || !Intrinsics.areEqual(address, invoiceDeliveryAddressJson.address)) {
            equal = false;
        } else {
            equal = true;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        String countryValue = country;
        // Each step is hash * 31 + part, with 0 for a null field, which matches the null-safe
        // comparison in equals.
        return ((((countryValue == null ? 0 : countryValue.hashCode()) * 31) + (city == null ? 0 : city.hashCode())) * 31) + (address != null ? address.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InvoiceDeliveryAddressJson(country=");
        sb.append(country);
        sb.append(", city=");
        sb.append(city);
        sb.append(", address=");
        // The address and the closing parenthesis go to the shared helper, which finishes the
        // string.
        return StringUtils.appendAndBuild(sb, address, ')');
    }
}
