/*
 * First step of a purchase sync. With response code 0, each returned product's stored entry is
 * removed and its details are cached in the manager's map by product id. The removals are then
 * committed and the purchase history is cleared, and the same editor is handed to a
 * RestorePurchasesCallback, which queries purchases of productType and reports the sync result. On
 * any other code, native code is told the sync finished with null.
 */
package app.billing.google;

import android.content.SharedPreferences;

import com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.BillingClient;

import java.util.List;

public final class ProductSyncCallback implements ProductDetailsResponseListener {
    public final InAppPurchaseManagerImpl manager;
    public final String productType;
    public final boolean collectPending;
    public final boolean allowUnverified;

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        if (billingResult.getResponseCode() == 0) {
            SharedPreferences.Editor editor = this.manager.preferences.edit();
            for (ProductDetails productInfo : productDetailsList) {
                editor.remove(productInfo.getProductId());
                this.manager.productDetailsMap.put(productInfo.getProductId(), productInfo);
            }
            // Committing here makes the removals durable before the async query; the restore
            // callback later reuses this editor for its own writes.
            editor.commit();
            this.manager.purchaseHistory.clear();
            BillingClient client = this.manager.billingClient;
            // productType is checked only after the preference, cache and history changes, so a
            // null type throws with those changes already applied and no sync result reported.
            if (this.productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            RestorePurchasesCallback callback = new RestorePurchasesCallback(this.manager, this.collectPending, this.allowUnverified, editor);
            client.queryPurchasesAsync(this.productType, callback);
        } else {
            InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished(this.manager.billingHandle, null);
        }
    }

    public ProductSyncCallback(InAppPurchaseManagerImpl manager, String productType, boolean collectPending, boolean allowUnverified) {
        this.manager = manager;
        this.productType = productType;
        this.collectPending = collectPending;
        this.allowUnverified = allowUnverified;
    }
}
