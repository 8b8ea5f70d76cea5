/*
 * Final step of a purchase sync, reusing the editor from ProductSyncCallback. With response code
 * 0, each purchase in state 1 is stored under each of its product ids as original JSON plus
 * signature. When collectPending is set, unacknowledged purchases are also gathered as new product
 * ids, after a signature check against the resource public key unless allowUnverified is set.
 * Native code receives those ids as an array, or null when none were gathered, collecting was off,
 * or the code was not 0.
 */
package app.billing.google;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

public final class RestorePurchasesCallback implements PurchasesResponseListener {
    public final InAppPurchaseManagerImpl manager;
    public final boolean collectPending;
    public final boolean allowUnverified;
    public final SharedPreferences.Editor editor;

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == 0) {
            List<String> newProductIds;
            // A null list marks that collecting is off; the final check treats it the same as an
            // empty list.
            if (this.collectPending) {
                newProductIds = new ArrayList<>();
            } else {
                newProductIds = null;
            }
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == 1) {
                    if (this.collectPending && !purchase.isAcknowledged()) {
                        // Unverified purchases are skipped unless explicitly allowed
                        if (!this.allowUnverified && !this.manager.verifySignature(purchase, this.manager.getPubKeyFromRes())) {
                            // A purchase that fails verification is neither reported nor stored,
                            // so its key stays removed from the earlier sync step.
                            continue;
                        }
                        for (String sku : purchase.getProducts()) {
                            newProductIds.add(sku);
                            // Example: an unacknowledged purchase covering products a and b adds
                            // both ids, so native code receives ["a","b"] and both keys hold the
                            // same JSON-plus-signature string.
                            this.editor.putString(sku, purchase.getOriginalJson() + purchase.getSignature());
                        }
                        continue;
                    }
                    for (String sku : purchase.getProducts()) {
                        this.editor.putString(sku, purchase.getOriginalJson() + purchase.getSignature());
                    }
                }
            }
            this.editor.commit();
            if (newProductIds != null && !newProductIds.isEmpty()) {
                InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished(this.manager.billingHandle,
                        newProductIds.toArray(new String[newProductIds.size()]));
            } else {
                InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished(this.manager.billingHandle, null);
            }
        } else {
            InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished(this.manager.billingHandle, null);
        }
    }

    public RestorePurchasesCallback(InAppPurchaseManagerImpl manager, boolean collectPending, boolean allowUnverified, SharedPreferences.Editor editor) {
        this.manager = manager;
        this.collectPending = collectPending;
        this.allowUnverified = allowUnverified;
        this.editor = editor;
    }
}
