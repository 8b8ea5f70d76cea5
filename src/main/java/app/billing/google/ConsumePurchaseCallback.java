/*
 * Reacts to a consume request. On response code 0 it deletes the stored entry for the product id
 * from the manager's preferences, commits, and reports true to native code. On any other code it
 * leaves preferences untouched and reports false.
 */
package app.billing.google;

import android.content.SharedPreferences;

import com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

public final class ConsumePurchaseCallback implements ConsumeResponseListener {
    public final InAppPurchaseManagerImpl manager;
    public final String productId;

    @Override
    public final void onConsumeResponse(BillingResult billingResult, String token) {
        if (billingResult.getResponseCode() == 0) {
            // The key removed is the product id given at construction; the returned token is not
            // used.
            SharedPreferences.Editor editor = this.manager.preferences.edit();
            editor.remove(this.productId);
            editor.commit();
            InAppPurchaseManagerImpl.NativeFinishConsume(this.manager.billingHandle, true);
        } else {
            InAppPurchaseManagerImpl.NativeFinishConsume(this.manager.billingHandle, false);
        }
    }

    public ConsumePurchaseCallback(InAppPurchaseManagerImpl manager, String productId) {
        this.manager = manager;
        this.productId = productId;
    }
}
