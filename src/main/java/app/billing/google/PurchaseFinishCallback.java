/*
 * Completes an acknowledge request. On response code 0 with needsDetails set and cached details
 * for productId, the stored entry for productId is removed and committed. Purchases of that
 * product's type are then queried with an AcknowledgePurchaseCallback, which re-stores them and
 * reports to native code. With needsDetails false or no cached details, true is reported at once;
 * with any other code, false is reported.
 */
package app.billing.google;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.BillingClient;

public final class PurchaseFinishCallback implements AcknowledgePurchaseResponseListener {
    public final InAppPurchaseManagerImpl manager;
    public final boolean needsDetails;
    public final String productId;
    public final Purchase purchase;

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            if (this.needsDetails) {
                // The map is filled by ProductSyncCallback; a product missing from it, such as one
                // never synced, skips the re-query and reports true.
                ProductDetails productInfo = this.manager.productDetailsMap.get(this.productId);
                if (productInfo != null) {
                    SharedPreferences.Editor editor = this.manager.preferences.edit();
                    editor.remove(this.productId);
                    editor.commit();
                    String productType = productInfo.getProductType();
                    BillingClient client = this.manager.billingClient;
                    // As in the sync path, this check runs after the stored entry was removed and
                    // committed, so a null type throws with that entry already gone and no result
                    // reported.
                    if (productType == null) {
                        throw new IllegalArgumentException("Product type must be set");
                    }
                    AcknowledgePurchaseCallback callback = new AcknowledgePurchaseCallback(this.manager, this.purchase, editor);
                    client.queryPurchasesAsync(productType, callback);
                } else {
                    InAppPurchaseManagerImpl.NativeFinishAcknowledge(this.manager.billingHandle, true);
                }
            } else {
                InAppPurchaseManagerImpl.NativeFinishAcknowledge(this.manager.billingHandle, true);
            }
        } else {
            InAppPurchaseManagerImpl.NativeFinishAcknowledge(this.manager.billingHandle, false);
        }
    }

    public PurchaseFinishCallback(InAppPurchaseManagerImpl manager, boolean needsDetails, String productId, Purchase purchase) {
        this.manager = manager;
        this.needsDetails = needsDetails;
        this.productId = productId;
        this.purchase = purchase;
    }
}
