/*
 * Holds one decoded invoice order with nineteen properties: identifiers, dates, amount and
 * currency, tax system, organisation and display fields, and a list of bundle items. The
 * constructor takes the decoder's presence bitmask and rejects input missing any of the five
 * required properties. It stores null for each optional property whose bit is clear. The
 * childSerializers array supplies an element serializer for the bundle list alone. The
 * constructor, equals, hashCode and toString all walk the fields in the same order, so any change
 * to the field set must touch all four.
 */
package app.invoice.json;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

import java.util.List;
import util.HashUtils;
import invoice2.InvoiceOrderTaxSystem;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import util.StringUtils;

public final class InvoiceOrderJson {
    public static final InvoiceOrderContainerSerializerAccess Companion = new InvoiceOrderContainerSerializerAccess();
    // Only the bundle list needs its own element serializer.
    public static final KSerializer[] childSerializers = {null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, new ArrayListSerializer(BundleItemSerializer.INSTANCE)};
    public final long amount;
    public final String currency;
    public final String expirationDate;
    public final InvoiceOrderTaxSystem taxSystem;
    /**
     * bundle is a raw List whose elements are decoded by the ArrayListSerializer at index 18 of
     * childSerializers. That index matches the value 262144 (1 << 18) tested for it in the
     * constructor.
     */
    public final List bundle;
    public final String orderId;
    public final String orderNumber;
    public final String purchaseId;
    public final String orderDate;
    public final long serviceId;
    public final String purpose;
    public final String description;
    public final String language;
    public final String autocompletionDate;
    public final String tradeName;
    public final String orgName;
    public final String orgInn;
    public final String visualName;
    public final String visualAmount;

    /**
     * Bit i of seen stands for the i-th property in parameter order, from orderId as bit 0 through
     * bundle as bit 18. The mask 121 = 1 + 8 + 16 + 32 + 64 selects the required ones: orderId,
     * orderDate, serviceId, amount and currency.
     */
    public InvoiceOrderJson(int seen, String orderId, String orderNumber, String purchaseId, String orderDate, long serviceId, long amount, String currency, String purpose, String description, String language, String expirationDate, String autocompletionDate, InvoiceOrderTaxSystem taxSystem, String tradeName, String orgName, String orgInn, String visualName, String visualAmount, List bundle) {
        // Bits of seen mark which properties were present in the input.
        if (121 != (seen & 121)) {
            // A missing required bit throws, reported against the descriptor of
            // InvoiceOrderContainerJsonSerializer. For example, seen = 57 (1 + 8 + 16 + 32) lacks
            // currency, so 57 & 121 = 57, which is not 121.
            PluginExceptionsKt.throwMissingFieldException(seen, 121, InvoiceOrderContainerJsonSerializer.descriptor);
            throw null;
        }
        // Required properties are copied as given. The bit check only proves they appeared in the
        // input; it does not test them for null.
        this.orderId = orderId;
        // Each optional property is kept only when its bit is set and is otherwise stored as null.
        // For example, seen = 121 | 2 = 123 keeps orderNumber and nulls purchaseId.
        if ((seen & 2) == 0) {
            this.orderNumber = null;
        } else {
            this.orderNumber = orderNumber;
        }
        if ((seen & 4) == 0) {
            this.purchaseId = null;
        } else {
            this.purchaseId = purchaseId;
        }
        // orderDate (8), serviceId (16), amount (32) and currency (64) are required, so they are
        // taken without a bit test.
        this.orderDate = orderDate;
        this.serviceId = serviceId;
        this.amount = amount;
        this.currency = currency;
        // The values 128 through 131072 cover purpose through visualAmount, one doubling per
        // parameter in order.
        if ((seen & 128) == 0) {
            this.purpose = null;
        } else {
            this.purpose = purpose;
        }
        if ((seen & 256) == 0) {
            this.description = null;
        } else {
            this.description = description;
        }
        if ((seen & 512) == 0) {
            this.language = null;
        } else {
            this.language = language;
        }
        if ((seen & 1024) == 0) {
            this.expirationDate = null;
        } else {
            this.expirationDate = expirationDate;
        }
        if ((seen & 2048) == 0) {
            this.autocompletionDate = null;
        } else {
            this.autocompletionDate = autocompletionDate;
        }
        if ((seen & 4096) == 0) {
            this.taxSystem = null;
        } else {
            this.taxSystem = taxSystem;
        }
        if ((seen & 8192) == 0) {
            this.tradeName = null;
        } else {
            this.tradeName = tradeName;
        }
        if ((seen & 16384) == 0) {
            this.orgName = null;
        } else {
            this.orgName = orgName;
        }
        if ((seen & 32768) == 0) {
            this.orgInn = null;
        } else {
            this.orgInn = orgInn;
        }
        if ((65536 & seen) == 0) {
            this.visualName = null;
        } else {
            this.visualName = visualName;
        }
        if ((131072 & seen) == 0) {
            this.visualAmount = null;
        } else {
            this.visualAmount = visualAmount;
        }
        // bundle is the highest bit, 262144 = 1 << 18, the last of the nineteen properties.
        if ((seen & 262144) == 0) {
            this.bundle = null;
            return;
        }
        this.bundle = bundle;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InvoiceOrderJson)) {
            return false;
        }
        // Fields are compared in constructor order, stopping at the first difference. Strings and
        // other nullable fields go through Intrinsics.areEqual, so two nulls count as equal.
        InvoiceOrderJson that = (InvoiceOrderJson) other;
        if (!Intrinsics.areEqual(this.orderId, that.orderId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.orderNumber, that.orderNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.purchaseId, that.purchaseId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.orderDate, that.orderDate)) {
            return false;
        }
        // serviceId and amount are primitive longs and are compared by value.
        if (this.serviceId != that.serviceId) {
            return false;
        }
        if (this.amount != that.amount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currency, that.currency)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.purpose, that.purpose)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, that.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.language, that.language)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.expirationDate, that.expirationDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.autocompletionDate, that.autocompletionDate)) {
            return false;
        }
        // taxSystem is compared by identity with !=, not through areEqual.
        if (this.taxSystem != that.taxSystem) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tradeName, that.tradeName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.orgName, that.orgName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.orgInn, that.orgInn)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visualName, that.visualName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visualAmount, that.visualAmount)) {
            return false;
        }
        // List equality compares the elements one by one in order, so the same items in another
        // order are unequal.
        if (!Intrinsics.areEqual(this.bundle, that.bundle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // orderId is read without a null check, so it must be non-null when hashing.
        int orderIdHash = this.orderId.hashCode() * 31;
        int zero = 0;
        String orderNumberValue = this.orderNumber;
        int h1 = (orderIdHash + (orderNumberValue == null ? 0 : orderNumberValue.hashCode())) * 31;
        String purchaseIdValue = this.purchaseId;
        int h2 = (h1 + (purchaseIdValue == null ? 0 : purchaseIdValue.hashCode())) * 31;
        int orderDateHash = HashUtils.combineHash(this.orderDate, h2);
        long serviceIdBits = this.serviceId;
        long amountBits = this.amount;
        // serviceId and amount are each folded to an int as (int)(v ^ v >>> 32), like
        // Long.hashCode. They enter the chain after orderDate, and currency is then mixed into the
        // running value by HashUtils.combineHash.
        int currencyHash = HashUtils.combineHash(this.currency, ((int) (amountBits ^ amountBits >>> 32) + ((int) (serviceIdBits ^ serviceIdBits >>> 32) + orderDateHash) * 31) * 31);
        String purposeValue = this.purpose;
        // Each optional field adds 0 when null, and the sum is multiplied by 31 before the next
        // field is added.
        int h3 = (currencyHash + (purposeValue == null ? 0 : purposeValue.hashCode())) * 31;
        String descriptionValue = this.description;
        int h4 = (h3 + (descriptionValue == null ? 0 : descriptionValue.hashCode())) * 31;
        String languageValue = this.language;
        int h5 = (h4 + (languageValue == null ? 0 : languageValue.hashCode())) * 31;
        String expirationDateValue = this.expirationDate;
        int h6 = (h5 + (expirationDateValue == null ? 0 : expirationDateValue.hashCode())) * 31;
        String autocompletionDateValue = this.autocompletionDate;
        int h7 = (h6 + (autocompletionDateValue == null ? 0 : autocompletionDateValue.hashCode())) * 31;
        InvoiceOrderTaxSystem taxSystemValue = this.taxSystem;
        int h8 = (h7 + (taxSystemValue == null ? 0 : taxSystemValue.hashCode())) * 31;
        String tradeNameValue = this.tradeName;
        int h9 = (h8 + (tradeNameValue == null ? 0 : tradeNameValue.hashCode())) * 31;
        String orgNameValue = this.orgName;
        int h10 = (h9 + (orgNameValue == null ? 0 : orgNameValue.hashCode())) * 31;
        String orgInnValue = this.orgInn;
        int h11 = (h10 + (orgInnValue == null ? 0 : orgInnValue.hashCode())) * 31;
        String visualNameValue = this.visualName;
        int h12 = (h11 + (visualNameValue == null ? 0 : visualNameValue.hashCode())) * 31;
        String visualAmountValue = this.visualAmount;
        int h13 = (h12 + (visualAmountValue == null ? 0 : visualAmountValue.hashCode())) * 31;
        List bundleValue = this.bundle;
        // bundle is added last without a final multiply, closing the chain in the same order as
        // equals.
        return h13 + (bundleValue != null ? bundleValue.hashCode() : zero);
    }

    @Override
    public final String toString() {
        // The text lists every field in constructor order; the bundle list and the closing
        // parenthesis go to StringUtils.appendAndBuild.
        return StringUtils.appendAndBuild(new StringBuilder("InvoiceOrderJson(orderId=").append(this.orderId).append(", orderNumber=").append(this.orderNumber)
                .append(", purchaseId=").append(this.purchaseId).append(", orderDate=").append(this.orderDate).append(", serviceId=").append(this.serviceId)
                .append(", amount=").append(this.amount).append(", currency=").append(this.currency).append(", purpose=").append(this.purpose)
                .append(", description=").append(this.description).append(", language=").append(this.language).append(", expirationDate=")
                .append(this.expirationDate).append(", autocompletionDate=").append(this.autocompletionDate).append(", taxSystem=").append(this.taxSystem)
                .append(", tradeName=").append(this.tradeName).append(", orgName=").append(this.orgName).append(", orgInn=").append(this.orgInn)
                .append(", visualName=").append(this.visualName).append(", visualAmount=").append(this.visualAmount).append(", bundle="), this.bundle, ')');
    }
}
