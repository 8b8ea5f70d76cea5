/*
 * Handles the purchase query started after an acknowledgement. When the query returns response
 * code 0, each returned purchase in state 1 has its original JSON followed by its signature stored
 * in the preferences editor under the acknowledged purchase's product ids, and the editor is
 * committed. Whatever the code, it ends by telling native code the acknowledgement finished,
 * passing true.
 */
package app.billing.google;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

public final class AcknowledgePurchaseCallback implements PurchasesResponseListener {
    public final InAppPurchaseManagerImpl manager;
    public final Purchase purchase;
    public final SharedPreferences.Editor editor;

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == 0) {
            for (Purchase current : purchases) {
                if (current.getPurchaseState() == 1) {
                    for (String sku : this.purchase.getProducts()) {
                        this.editor.putString(sku, current.getOriginalJson() + current.getSignature());
                    }
                }
            }
            // The editor arrives from PurchaseFinishCallback, which already committed its removal,
            // so this commit writes the new entries.
            this.editor.commit();
        }
        InAppPurchaseManagerImpl.NativeFinishAcknowledge(this.manager.billingHandle, true);
    }

    public AcknowledgePurchaseCallback(InAppPurchaseManagerImpl manager, Purchase purchase, SharedPreferences.Editor editor) {
        this.manager = manager;
        this.purchase = purchase;
        this.editor = editor;
    }
}
