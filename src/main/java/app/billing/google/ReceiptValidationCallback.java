package app.billing.google;

import com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl;

import app.store.billing.api.BillingResponse;
import app.store.billing.api.PurchaseHistoryListener;

import java.util.List;

public final class ReceiptValidationCallback implements PurchaseHistoryListener {
    public final InAppPurchaseManagerImpl manager;

    @Override
    public final void onPurchaseHistoryResult(BillingResponse billingResult, List purchaseHistoryResult) {
        if (billingResult.responseCode == 0 && purchaseHistoryResult != null) {
            this.manager.purchaseHistory.addAll(purchaseHistoryResult);
        }
        InAppPurchaseManagerImpl.NativeReceiptValidationFinish(this.manager.nativeHandle, this.manager.getReceipt());
    }

    public ReceiptValidationCallback(InAppPurchaseManagerImpl manager) {
        this.manager = manager;
    }
}
