/*
 * Stand-in for com.huawei.hms.iap.IapClient of Huawei In-App Purchases (HMS IAP SDK), which Maven
 * Central does not serve. Called members only. No HMS Core and no Huawei account are here: the
 * environment is not ready, the catalogue is empty, nothing is owned and nothing is paid. Only a
 * test's own call changes that (envReady, catalogue, ownForTest); a purchase screen is opened
 * with startActivityForResult and its result is whatever the test hands back.
 */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

public class IapClient {
	public static final class PriceType {
		public static final int IN_APP_CONSUMABLE = 0;
		public static final int IN_APP_NONCONSUMABLE = 1;
		public static final int IN_APP_SUBSCRIPTION = 2;
	}

	/** Whether the IAP environment is ready; only a test sets it. */
	public static boolean envReady;
	/** The store's catalogue; only a test fills it. */
	public static final List<ProductInfo> catalogue = new ArrayList<>();
	/** Owned purchases: purchase data and signature; only a test's own call adds one. */
	static final List<String[]> owned = new ArrayList<>();

	public static void ownForTest(String inAppPurchaseData, String signature) {
		owned.add(new String[] {inAppPurchaseData, signature});
	}

	public static void reset() {
		envReady = false;
		catalogue.clear();
		owned.clear();
	}

	private static <T> Task<T> notReady() {
		return Task.failed(new IapApiException(OrderStatusCode.ORDER_HWID_NOT_LOGIN, "HMS IAP is not available"));
	}

	public Task<IsEnvReadyResult> isEnvReady() {
		return envReady ? Task.completed(new IsEnvReadyResult()) : notReady();
	}

	public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
		if(!envReady)
			return notReady();
		List<ProductInfo> found = new ArrayList<>();
		for(ProductInfo info : catalogue)
			if(info.getPriceType() == req.getPriceType() && req.getProductIds().contains(info.getProductId()))
				found.add(info);
		return Task.completed(new ProductInfoResult(found));
	}

	public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
		if(!envReady)
			return notReady();
		for(String[] purchase : owned)
			if(purchase[0].contains("\"productId\":\"" + req.getProductId() + "\""))
				return Task.failed(new IapApiException(OrderStatusCode.ORDER_PRODUCT_OWNED, "product already owned"));
		Intent screen = new Intent("com.huawei.hms.iap.PURCHASE").putExtra("productId", req.getProductId());
		return Task.completed(new PurchaseIntentResult(new Status(0, screen)));
	}

	/** Reads the purchase screen's result; an intent without one is a cancelled purchase. */
	public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
		return new PurchaseResultInfo(data.getIntExtra("returnCode", OrderStatusCode.ORDER_STATE_CANCEL), data.getStringExtra("errMsg"),
				data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppPurchaseDataSignature"));
	}

	public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
		if(!envReady)
			return notReady();
		for(String[] purchase : owned) {
			try {
				if(new InAppPurchaseData(purchase[0]).getPurchaseToken().equals(req.getPurchaseToken())) {
					owned.remove(purchase);
					return Task.completed(new ConsumeOwnedPurchaseResult());
				}
			} catch(org.json.JSONException ignored) {
			}
		}
		return Task.failed(new IapApiException(OrderStatusCode.ORDER_STATE_CANCEL, "not owned"));
	}

	public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
		if(!envReady)
			return notReady();
		List<String> data = new ArrayList<>();
		List<String> signatures = new ArrayList<>();
		for(String[] purchase : owned) {
			data.add(purchase[0]);
			signatures.add(purchase[1]);
		}
		return Task.completed(new OwnedPurchasesResult(data, signatures));
	}

	public Task<OwnedPurchasesResult> obtainOwnedPurchaseRecord(OwnedPurchasesReq req) {
		return obtainOwnedPurchases(req);
	}
}
