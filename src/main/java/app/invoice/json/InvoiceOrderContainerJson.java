/*
 * Holds seven optional values describing an invoice order: purchaser, delivery info, a list of
 * invoice parameters, the order, two Boolean flags and a partner client id. The constructor reads
 * a presence mask and stores null for anything not flagged. The static childSerializers table is
 * indexed by element position, and equals, hashCode and toString all walk the seven fields in the
 * same order.
 */
package app.invoice.json;

import kotlinx.serialization.internal.ArrayListSerializer;

import util.StringUtils;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;

public final class InvoiceOrderContainerJson {
    public static final InvoiceOrderContainerCompanion Companion = new InvoiceOrderContainerCompanion();
    /**
     * Indexed by element position: only slot 2 (invoiceParams) holds a serializer, a list
     * serializer over InvoiceParamJsonSerializer.INSTANCE, and the other six slots are null.
     */
    public static final KSerializer[] childSerializers = {null, null, new ArrayListSerializer(InvoiceParamJsonSerializer.INSTANCE), null, null, null, null};
    public final InvoiceDeliveryInfoJson deliveryInfo;
    public final List invoiceParams;
    public final Boolean isSubscription;
    public final Boolean noSaveBindings;
    public final InvoiceOrderJson order;
    public final String partnerClientId;
    public final InvoicePurchaserJson purchaser;

    /**
     * Bit k of i (1, 2, 4 up to 64) says the k-th argument was present; a clear bit stores null
     * even if an argument was passed. Example: i = 9 (binary 0001001) keeps purchaser and order
     * and sets the other five to null.
     */
    public InvoiceOrderContainerJson(int i, InvoicePurchaserJson invoicePurchaserJson, InvoiceDeliveryInfoJson invoiceDeliveryInfoJson, List list, InvoiceOrderJson invoiceOrderJson, Boolean bool, Boolean bool2, String str) {
        if ((i & 1) == 0) {
            this.purchaser = null;
        } else {
            this.purchaser = invoicePurchaserJson;
        }
        if ((i & 2) == 0) {
            this.deliveryInfo = null;
        } else {
            this.deliveryInfo = invoiceDeliveryInfoJson;
        }
        if ((i & 4) == 0) {
            this.invoiceParams = null;
        } else {
            this.invoiceParams = list;
        }
        if ((i & 8) == 0) {
            this.order = null;
        } else {
            this.order = invoiceOrderJson;
        }
        if ((i & 16) == 0) {
            this.isSubscription = null;
        } else {
            this.isSubscription = bool;
        }
        if ((i & 32) == 0) {
            this.noSaveBindings = null;
        } else {
            this.noSaveBindings = bool2;
        }
        if ((i & 64) == 0) {
            this.partnerClientId = null;
        } else {
            this.partnerClientId = str;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvoiceOrderContainerJson)) {
            return false;
        }
        InvoiceOrderContainerJson invoiceOrderContainerJson = (InvoiceOrderContainerJson) obj;
        if (!Intrinsics.areEqual(this.purchaser, invoiceOrderContainerJson.purchaser)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deliveryInfo, invoiceOrderContainerJson.deliveryInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.invoiceParams, invoiceOrderContainerJson.invoiceParams)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.order, invoiceOrderContainerJson.order)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isSubscription, invoiceOrderContainerJson.isSubscription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.noSaveBindings, invoiceOrderContainerJson.noSaveBindings)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.partnerClientId, invoiceOrderContainerJson.partnerClientId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        InvoicePurchaserJson invoicePurchaserJson = this.purchaser;
        int m = (invoicePurchaserJson == null ? 0 : invoicePurchaserJson.hashCode()) * 31;
        InvoiceDeliveryInfoJson invoiceDeliveryInfoJson = this.deliveryInfo;
        int m2 = (m + (invoiceDeliveryInfoJson == null ? 0 : invoiceDeliveryInfoJson.hashCode())) * 31;
        List list = this.invoiceParams;
        int m3 = (m2 + (list == null ? 0 : list.hashCode())) * 31;
        InvoiceOrderJson invoiceOrderJson = this.order;
        int m4 = (m3 + (invoiceOrderJson == null ? 0 : invoiceOrderJson.hashCode())) * 31;
        Boolean bool = this.isSubscription;
        int m5 = (m4 + (bool == null ? 0 : bool.hashCode())) * 31;
        Boolean bool2 = this.noSaveBindings;
        int m6 = (m5 + (bool2 == null ? 0 : bool2.hashCode())) * 31;
        String str = this.partnerClientId;
        if (str != null) {
            i = str.hashCode();
        }
        return m6 + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InvoiceOrderContainerJson(purchaser=");
        sb.append(this.purchaser);
        sb.append(", deliveryInfo=");
        sb.append(this.deliveryInfo);
        sb.append(", invoiceParams=");
        sb.append(this.invoiceParams);
        sb.append(", order=");
        sb.append(this.order);
        sb.append(", isSubscription=");
        sb.append(this.isSubscription);
        sb.append(", noSaveBindings=");
        sb.append(this.noSaveBindings);
        sb.append(", partnerClientId=");
        return StringUtils.appendAndBuild(sb, this.partnerClientId, ')');
    }
}
