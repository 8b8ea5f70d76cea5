/*
 * Handles billing query results for InAppPurchaseManagerImpl, with variant choosing the branch. A
 * non-zero success caches product details, clears earlier validated purchases and starts an
 * owned-purchases query. A zero success appends the owned purchases and reports the validation
 * result to native code. In onFailure variant has another meaning: 1 ends billing setup, and any
 * other value ends a consume with false.
 */
package iap;

import android.content.SharedPreferences;

import com.e1c.mobile.inappbilling.huawei.InAppPurchaseManagerImpl;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoResult;

import app.dispatch2.CallbackDispatcher;
import tasks.FailureCallback;
import tasks.SuccessCallback;

public final class QueryListener implements SuccessCallback, FailureCallback {
	public final int variant;
	public final InAppPurchaseManagerImpl manager;

	public QueryListener(InAppPurchaseManagerImpl manager, int variant) {
		this.variant = variant;
		this.manager = manager;
	}

	@Override
	public void onSuccess(Object result) {
		switch (variant) {
			case 0: {
				// Owned purchases arrived: collect them and report the validation result.
				for (String purchaseData : ((OwnedPurchasesResult) result).getInAppPurchaseDataList()) {
					InAppPurchaseData data = InAppPurchaseManagerImpl.parseInAppPurchaseData(purchaseData);
					PurchaseRecord purchase = new PurchaseRecord(data);
					// This branch clears nothing, so records are added to whatever
					// validatedPurchases already holds.
					manager.validatedPurchases.add(purchase);
				}
				InAppPurchaseManagerImpl.NativeReceiptValidationFinish(
						manager.nativeContext, manager.hasValidatedPurchase());
				return;
			}
			default: {
				// Product info arrived: cache it, then query the owned purchases.
				ProductInfoResult productInfoResult = (ProductInfoResult) result;
				// Each product id is removed from the saved preferences while its new details go
				// into productDetailsById; if an id is repeated, the last details are kept.
				SharedPreferences.Editor purchasePreferencesEditor = manager.purchasePreferences.edit();
				for (ProductInfo productInfo : productInfoResult.getProductInfoList()) {
					ProductDetails productDetails = new ProductDetails(productInfo);
					String productId = productDetails.productId;
					purchasePreferencesEditor.remove(productId);
					manager.productDetailsById.put(productId, productDetails);
				}
				// commit writes synchronously, so the removals are stored before the
				// owned-purchases query starts.
				purchasePreferencesEditor.commit();
				// Cleared here, so validatedPurchases holds only records added after this refresh.
				manager.validatedPurchases.clear();

				OwnedPurchasesReq request = new OwnedPurchasesReq();
				request.setPriceType(2);
				IapClient iapClient = Iap.getIapClient(manager.activity);
				iapClient.obtainOwnedPurchaseRecord(request)
						.addOnSuccessListener(new CallbackDispatcher(19, this))
						.addOnFailureListener(new OwnedPurchasesFailureListener(0, this));
				return;
			}
		}
	}

	@Override
	public void onFailure(Exception error) {
		switch (variant) {
			case 1:
				InAppPurchaseManagerImpl.NativeOnBillingSetupFinished(manager.nativeContext);
				return;
			default:
				InAppPurchaseManagerImpl.NativeFinishConsume(manager.nativeContext, false);
				return;
		}
	}
}
