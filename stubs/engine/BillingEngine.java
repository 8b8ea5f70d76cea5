/*
 * Stand-in for the native engine's in-app purchase part (the natives of the three
 * InAppPurchaseManagerImpl classes: Google Play, Huawei, RuStore). Each native records its call;
 * product lists are recorded by the products' ids, as the engine reads them with the managers'
 * getProductDetailsId.
 */
package engine;

import static engine.Engine.record;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * All three stores' shadows record under the same call names, so a recorded line does not show
 * whether Google Play, Huawei or RuStore made the call. Nothing is answered back to the managers:
 * a purchase, acknowledge, consume or receipt result is only recorded.
 */
public final class BillingEngine {
	/**
	 * A null product array gives null, which record prints as null, while an empty array gives an
	 * empty result, printed as (), so the two stay apart in the recorded line.
	 */
	private static String[] ids(Object[] products, java.util.function.Function<Object, String> id) {
		if(products == null)
			return null;
		final String[] result = new String[products.length];
		for(int i = 0; i < products.length; ++i)
			result[i] = id.apply(products[i]);
		return result;
	}

	@Implements(com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl.class)
	public static class ShadowGoogle {
		@Implementation protected static void NativeOnBillingSetupFinished(long h) { record("NativeOnBillingSetupFinished", h); }
		@Implementation protected static void NativeQueryPurchases(long h, Object[] products) {
			record("NativeQueryPurchases", h, ids(products, com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl::getProductDetailsId));
		}
		@Implementation protected static void NativeOnSyncPurchasesFinished(long h, String[] ids) { record("NativeOnSyncPurchasesFinished", h, ids); }
		@Implementation protected static void NativeFinishPurchase(long h, boolean success, String id, String receipt, String[] kv, String err) {
			record("NativeFinishPurchase", h, success, id, receipt, kv, err);
		}
		@Implementation protected static void NativeFinishAcknowledge(long h, boolean success) { record("NativeFinishAcknowledge", h, success); }
		@Implementation protected static void NativeFinishConsume(long h, boolean success) { record("NativeFinishConsume", h, success); }
		@Implementation protected static void NativeReceiptValidationFinish(long h, boolean success) { record("NativeReceiptValidationFinish", h, success); }
	}

	@Implements(com.e1c.mobile.inappbilling.huawei.InAppPurchaseManagerImpl.class)
	public static class ShadowHuawei {
		@Implementation protected static void NativeOnBillingSetupFinished(long h) { record("NativeOnBillingSetupFinished", h); }
		@Implementation protected static void NativeQueryPurchases(long h, Object[] products) {
			record("NativeQueryPurchases", h, ids(products, com.e1c.mobile.inappbilling.huawei.InAppPurchaseManagerImpl::getProductDetailsId));
		}
		@Implementation protected static void NativeOnSyncPurchasesFinished(long h, String[] ids) { record("NativeOnSyncPurchasesFinished", h, ids); }
		@Implementation protected static void NativeFinishPurchase(long h, boolean success, String id, String receipt, String[] kv, String err) {
			record("NativeFinishPurchase", h, success, id, receipt, kv, err);
		}
		@Implementation protected static void NativeFinishAcknowledge(long h, boolean success) { record("NativeFinishAcknowledge", h, success); }
		@Implementation protected static void NativeFinishConsume(long h, boolean success) { record("NativeFinishConsume", h, success); }
		@Implementation protected static void NativeReceiptValidationFinish(long h, boolean success) { record("NativeReceiptValidationFinish", h, success); }
	}

	@Implements(com.e1c.mobile.inappbilling.rustore.InAppPurchaseManagerImpl.class)
	public static class ShadowRuStore {
		@Implementation protected static void NativeOnBillingSetupFinished(long h) { record("NativeOnBillingSetupFinished", h); }
		@Implementation protected static void NativeQueryPurchases(long h, Object[] products) {
			record("NativeQueryPurchases", h, ids(products, com.e1c.mobile.inappbilling.rustore.InAppPurchaseManagerImpl::getProductDetailsId));
		}
		@Implementation protected static void NativeOnSyncPurchasesFinished(long h, String[] ids) { record("NativeOnSyncPurchasesFinished", h, ids); }
		@Implementation protected static void NativeFinishPurchase(long h, boolean success, String id, String receipt, String[] kv, String err) {
			record("NativeFinishPurchase", h, success, id, receipt, kv, err);
		}
		@Implementation protected static void NativeFinishAcknowledge(long h, boolean success) { record("NativeFinishAcknowledge", h, success); }
		@Implementation protected static void NativeFinishConsume(long h, boolean success) { record("NativeFinishConsume", h, success); }
		@Implementation protected static void NativeReceiptValidationFinish(long h, boolean success) { record("NativeReceiptValidationFinish", h, success); }
	}
}
