package app.billing.google;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl;

import app.store.billing.api.BillingResponse;
import app.store.billing.api.PurchasesListener;

import java.util.ArrayList;
import java.util.List;

public final class RestorePurchasesCallback implements PurchasesListener {
    public final InAppPurchaseManagerImpl manager;
    public final boolean collectPending;
    public final boolean allowUnverified;
    public final SharedPreferences.Editor editor;

    @Override
    public final void onPurchasesResult(BillingResponse billingResult, List purchases) {
        if (billingResult.responseCode == 0) {
            List<String> newProductIds;
            if (this.collectPending) {
                newProductIds = new ArrayList<>();
            } else {
                newProductIds = null;
            }
            for (Purchase purchase : (List<Purchase>) purchases) {
                if (purchase.a() == 1) {
                    if (this.collectPending && !purchase.c()) {
                        // Unverified purchases are skipped unless explicitly allowed
                        if (!this.allowUnverified && !this.manager.verifyPurchase(purchase, this.manager.getPubKeyFromRes())) {
                            continue;
                        }
                        for (String sku : (ArrayList<String>) purchase.e()) {
                            newProductIds.add(sku);
                            this.editor.putString(sku, purchase.a + purchase.b);
                        }
                        continue;
                    }
                    for (String sku : (ArrayList<String>) purchase.e()) {
                        this.editor.putString(sku, purchase.a + purchase.b);
                    }
                }
            }
            this.editor.commit();
            if (newProductIds != null && !newProductIds.isEmpty()) {
                InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished(this.manager.nativeHandle,
                        newProductIds.toArray(new String[newProductIds.size()]));
            } else {
                InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished(this.manager.nativeHandle, null);
            }
        } else {
            InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished(this.manager.nativeHandle, null);
        }
    }

    public RestorePurchasesCallback(InAppPurchaseManagerImpl manager, boolean collectPending, boolean allowUnverified, SharedPreferences.Editor editor) {
        this.manager = manager;
        this.collectPending = collectPending;
        this.allowUnverified = allowUnverified;
        this.editor = editor;
    }
}
