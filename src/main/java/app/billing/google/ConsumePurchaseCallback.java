package app.billing.google;

import android.content.SharedPreferences;

import com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl;

import app.store.billing.api.BillingResponse;

public final class ConsumePurchaseCallback {
    public final InAppPurchaseManagerImpl manager;
    public final String productId;

    public final void handleConsume(BillingResponse billingResult, String token) {
        if (billingResult.responseCode == 0) {
            SharedPreferences.Editor editor = this.manager.prefs.edit();
            editor.remove(this.productId);
            editor.commit();
            InAppPurchaseManagerImpl.NativeFinishConsume(this.manager.nativeHandle, true);
        } else {
            InAppPurchaseManagerImpl.NativeFinishConsume(this.manager.nativeHandle, false);
        }
    }

    public ConsumePurchaseCallback(InAppPurchaseManagerImpl manager, String productId) {
        this.manager = manager;
        this.productId = productId;
    }
}
