package app.billing.google;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl;

import app.store.billing.api.BillingResponse;
import app.store.billing.api.ProductInfo;
import app.store.billing.api.StoreClient;
import app.store.billing.api.StoreClientImpl;

public final class PurchaseFinishCallback {
    public final InAppPurchaseManagerImpl manager;
    public final boolean needsDetails;
    public final String productId;
    public final Purchase purchase;

    public final void handleAcknowledge(BillingResponse billingResult) {
        if (billingResult.responseCode == 0) {
            if (this.needsDetails) {
                ProductInfo productInfo = this.manager.productInfos.get(this.productId);
                if (productInfo != null) {
                    SharedPreferences.Editor editor = this.manager.prefs.edit();
                    editor.remove(this.productId);
                    editor.commit();
                    String productType = productInfo.productType;
                    StoreClient client = this.manager.billingClient;
                    if (productType == null) {
                        throw new IllegalArgumentException("Product type must be set");
                    }
                    AcknowledgePurchaseCallback callback = new AcknowledgePurchaseCallback(this.manager, this.purchase, editor);
                    StoreClientImpl clientImpl = (StoreClientImpl) client;
                    clientImpl.queryPurchases(productType, callback);
                } else {
                    InAppPurchaseManagerImpl.NativeFinishAcknowledge(this.manager.nativeHandle, true);
                }
            } else {
                InAppPurchaseManagerImpl.NativeFinishAcknowledge(this.manager.nativeHandle, true);
            }
        } else {
            InAppPurchaseManagerImpl.NativeFinishAcknowledge(this.manager.nativeHandle, false);
        }
    }

    public PurchaseFinishCallback(InAppPurchaseManagerImpl manager, boolean needsDetails, String productId, Purchase purchase) {
        this.manager = manager;
        this.needsDetails = needsDetails;
        this.productId = productId;
        this.purchase = purchase;
    }
}
