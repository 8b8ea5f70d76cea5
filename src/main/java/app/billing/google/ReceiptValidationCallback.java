/*
 * Receives purchase history after a receipt-validation request. With response code 0 and a
 * non-null list, the records are appended to the manager's shared purchaseHistory, and then native
 * code always gets the result of isPurchaseInHistory.
 */
package app.billing.google;

import com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.util.List;

public final class ReceiptValidationCallback implements PurchaseHistoryResponseListener {
    public final InAppPurchaseManagerImpl manager;

    @Override
    public final void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryResult) {
        if (billingResult.getResponseCode() == 0 && purchaseHistoryResult != null) {
            this.manager.purchaseHistory.addAll(purchaseHistoryResult);
        }
        // On failure nothing is appended, so the answer comes from whatever history was already
        // collected; ProductSyncCallback clears that list.
        InAppPurchaseManagerImpl.NativeReceiptValidationFinish(this.manager.billingHandle, this.manager.isPurchaseInHistory());
    }

    public ReceiptValidationCallback(InAppPurchaseManagerImpl manager) {
        this.manager = manager;
    }
}
