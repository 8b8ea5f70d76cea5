package app.billing.google;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl;

import app.store.billing.api.BillingResponse;
import app.store.billing.api.PurchasesListener;

import java.util.ArrayList;
import java.util.List;

public final class AcknowledgePurchaseCallback implements PurchasesListener {
    public final InAppPurchaseManagerImpl manager;
    public final Purchase purchase;
    public final SharedPreferences.Editor editor;

    @Override
    public final void onPurchasesResult(BillingResponse billingResult, List purchases) {
        if (billingResult.responseCode == 0) {
            for (Purchase current : (List<Purchase>) purchases) {
                if (current.a() == 1) {
                    for (String sku : (ArrayList<String>) this.purchase.e()) {
                        this.editor.putString(sku, current.a + current.b);
                    }
                }
            }
            this.editor.commit();
        }
        InAppPurchaseManagerImpl.NativeFinishAcknowledge(this.manager.nativeHandle, true);
    }

    public AcknowledgePurchaseCallback(InAppPurchaseManagerImpl manager, Purchase purchase, SharedPreferences.Editor editor) {
        this.manager = manager;
        this.purchase = purchase;
        this.editor = editor;
    }
}
