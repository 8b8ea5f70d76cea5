/*
 * Keeps the product id, token and time of one InAppPurchaseData, copied once in the constructor;
 * QueryListener adds these records to validatedPurchases.
 */
package iap;

import com.huawei.hms.iap.entity.InAppPurchaseData;

public final class PurchaseRecord {
	public final String productId;
	public final String purchaseToken;
	public final long purchaseTime;

	public PurchaseRecord(InAppPurchaseData purchaseData) {
		productId = purchaseData.getProductId();
		purchaseToken = purchaseData.getPurchaseToken();
		purchaseTime = purchaseData.getPurchaseTime();
	}
}
