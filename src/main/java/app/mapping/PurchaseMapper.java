/*
 * Converts a stored PurchaseRecord into the billing SDK's Purchase. Integer product-type and
 * purchase-state codes become enums through the ordinal tables in ProductTypeMap and
 * PurchaseStateMap. The other fields are copied across, and a token is built from the invoice id
 * and the caller's timestamp. The acknowledged flag comes from the caller, not from the record.
 */
package app.mapping;

import androidx.datastore.preferences.protobuf.j1_2;

import java.util.Date;

import ru.rustore.sdk.billingclient.model.product.ProductType;
import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;

import billing.PurchaseRecord;
import util.HashUtils;

public abstract class PurchaseMapper {
    public static final Purchase toPurchase(PurchaseRecord purchaseRecord, long timestampMills, boolean isAcknowledged) {
        String purchaseId = purchaseRecord.purchaseId;
        String productId = purchaseRecord.productId;
        int productTypeValue = purchaseRecord.productType;
        ProductType productType = null;
        // A code of 0 leaves productType null. Any other code goes through HashUtils.ordinal to a
        // table slot; if that yields 1, slot 1 holds 2 and gives CONSUMABLE.
        if (productTypeValue != 0) {
            switch (ProductTypeMap.productTypeIndices[HashUtils.ordinal(productTypeValue)]) {
                case 1:
                    productType = ProductType.NON_CONSUMABLE;
                    break;
                case 2:
                    productType = ProductType.CONSUMABLE;
                    break;
                case 3:
                    productType = ProductType.SUBSCRIPTION;
                    break;
                // Case 4 gives no product type, the same result as a code of 0.
                case 4:
                    productType = null;
                    break;
                // A slot left at 0, or any value outside 1–4, throws j1_2 with argument 10 and
                // aborts the conversion.
                default:
                    throw new j1_2(10);
            }
        }
        String invoiceId = purchaseRecord.invoiceId;
        String description = purchaseRecord.description;
        Date purchaseTime = purchaseRecord.purchaseTime;
        String orderId = purchaseRecord.orderId;
        String amountLabel = purchaseRecord.amountLabel;
        Integer amount = purchaseRecord.amount;
        String currency = purchaseRecord.currency;
        Integer quantity = purchaseRecord.quantity;
        int purchaseStateValue = purchaseRecord.purchaseState;
        PurchaseState purchaseState = null;
        // The state uses the same scheme with PurchaseStateMap's table. If HashUtils.ordinal
        // yields 0, slot 0 holds 2, which gives CREATED; a code of 0 leaves the state null.
        if (purchaseStateValue != 0) {
            switch (PurchaseStateMap.purchaseStateIndices[HashUtils.ordinal(purchaseStateValue)]) {
                case 1:
                    purchaseState = PurchaseState.CONFIRMED;
                    break;
                case 2:
                    purchaseState = PurchaseState.CREATED;
                    break;
                case 3:
                    purchaseState = PurchaseState.PAID;
                    break;
                case 4:
                    purchaseState = PurchaseState.INVOICE_CREATED;
                    break;
                case 5:
                    purchaseState = PurchaseState.CANCELLED;
                    break;
                case 6:
                    purchaseState = PurchaseState.CONSUMED;
                    break;
                case 7:
                    purchaseState = PurchaseState.CLOSED;
                    break;
                case 8:
                    purchaseState = PurchaseState.TERMINATED;
                    break;
                case 9:
                    purchaseState = PurchaseState.PAUSED;
                    break;
                // Values outside 1–9, including an unset slot, throw j1_2 with argument 10.
                default:
                    throw new j1_2(10);
            }
        }
        String developerPayload = purchaseRecord.developerPayload;
        // The token is the invoice id plus a dot and the timestamp, so "inv" with 42 gives
        // "inv.42". A null invoice id leaves the token null.
        String subscriptionToken = purchaseRecord.invoiceId;
        if (subscriptionToken != null) {
            subscriptionToken = subscriptionToken + '.' + timestampMills;
        }
        // Argument order must match the Purchase constructor; the derived token goes just before
        // the acknowledged flag.
        return new Purchase(purchaseId, productId, productType, invoiceId, description, purchaseTime, orderId, amountLabel, amount, currency, quantity, purchaseState, developerPayload, subscriptionToken, isAcknowledged);
    }
}
