package app.billing.google;

import android.content.SharedPreferences;

import com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl;

import app.store.billing.api.BillingResponse;
import app.store.billing.api.ProductInfo;
import app.store.billing.api.StoreClient;
import app.store.billing.api.StoreClientImpl;

import java.util.List;

public final class ProductSyncCallback {
    public final InAppPurchaseManagerImpl manager;
    public final String productType;
    public final boolean collectPending;
    public final boolean allowUnverified;

    public final void handleProductQuery(BillingResponse billingResult, List productDetailsList) {
        if (billingResult.responseCode == 0) {
            SharedPreferences.Editor editor = this.manager.prefs.edit();
            for (ProductInfo productInfo : (List<ProductInfo>) productDetailsList) {
                editor.remove(productInfo.productId);
                this.manager.productInfos.put(productInfo.productId, productInfo);
            }
            editor.commit();
            this.manager.purchaseHistory.clear();
            StoreClient client = this.manager.billingClient;
            if (this.productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            RestorePurchasesCallback callback = new RestorePurchasesCallback(this.manager, this.collectPending, this.allowUnverified, editor);
            StoreClientImpl clientImpl = (StoreClientImpl) client;
            clientImpl.queryPurchases(this.productType, callback);
        } else {
            InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished(this.manager.nativeHandle, null);
        }
    }

    public ProductSyncCallback(InAppPurchaseManagerImpl manager, String productType, boolean collectPending, boolean allowUnverified) {
        this.manager = manager;
        this.productType = productType;
        this.collectPending = collectPending;
        this.allowUnverified = allowUnverified;
    }
}
