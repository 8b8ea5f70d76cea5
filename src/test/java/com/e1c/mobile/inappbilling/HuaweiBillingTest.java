/*
 * Drives the Huawei IAP manager the way the engine does: checkServices, construction, sync,
 * purchase through the purchase screen, acknowledge, consume and receipt checks. HMS availability
 * and IapClient state are static, so setUp resets both before the app starts and tearDown clears
 * the manager's static instance. Owned purchases are signed with SHA256withRSA. They are put both
 * in IapClient and in the manager's purchasePreferences as JSON followed by signature.
 */
package com.e1c.mobile.inappbilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.e1c.mobile.App;
import com.e1c.mobile.AppStartTest;
import com.e1c.mobile.inappbilling.huawei.InAppPurchaseManagerImpl;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ProductInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.security.KeyPair;

import engine.Engine;

/**
 * Huawei IAP jobs as the engine calls them, against the HMS IAP stand-in (stubs/com/huawei/hms/iap):
 * not ready, nothing on sale and nothing owned unless the test says so. The app's IAP key, which a
 * build puts in the string huawei_inapps_key, is the test's own key here.
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiBillingTest {
	/**
	 * An RSA pair separate from GoogleBillingTest.keys. A purchase signed with the other pair must
	 * fail the check.
	 */
	static final KeyPair keys = GoogleBillingTest.keys("RSA");
	App app;

	@Before
	public void setUp() throws Exception {
		Engine.reset();
		IapClient.reset();
		// Services are missing unless a test turns them on, so checkServices answers false by
		// default.
		HuaweiApiAvailability.status = ConnectionResult.SERVICE_MISSING;
		app = AppStartTest.start(null);
	}

	@After
	public void tearDown() {
		// The manager keeps a static instance, cleared here so the next test starts without it.
		InAppPurchaseManagerImpl.instance = null;
		HuaweiApiAvailability.status = ConnectionResult.SERVICE_MISSING;
		App.sActivity = null;
	}

	InAppPurchaseManagerImpl manager() {
		// Marks HMS available and the IAP environment ready, so checkServices answers true.
		HuaweiApiAvailability.status = ConnectionResult.SUCCESS;
		IapClient.envReady = true;
		assertTrue(InAppPurchaseManagerImpl.checkServices(app));
		// getPubKeyFromRes returns this class's public key, so signatures made with keys pass and
		// those made with GoogleBillingTest.keys fail.
		return new InAppPurchaseManagerImpl(7, app) {
			@Override
			public String getPubKeyFromRes() {
				return GoogleBillingTest.publicKey(keys);
			}
		};
	}

	/**
	 * Unlike Google's JSON there is no acknowledged flag. The token is "token-" + id.
	 */
	static String purchaseJson(String id) throws Exception {
		return new JSONObject().put("orderId", "order-" + id).put("packageName", "com.e1c.mobile").put("productId", id)
				.put("purchaseTime", 1700000000000L).put("purchaseState", 0).put("purchaseToken", "token-" + id).toString();
	}

	void own(InAppPurchaseManagerImpl manager, String id) throws Exception {
		final String json = purchaseJson(id);
		final String signature = GoogleBillingTest.sign(json, "SHA256withRSA", keys);
		IapClient.ownForTest(json, signature);
		// commit writes synchronously, so the manager sees the purchase on its next call.
		manager.purchasePreferences.edit().putString(id, json + signature).commit();
	}

	void sync(InAppPurchaseManagerImpl manager) {
		// 990000 micros is 0.99 EUR. Gems is consumable and pro is non-consumable.
		IapClient.catalogue.add(new ProductInfo("gems", "Gems", "A bag of gems", 990000, "EUR", IapClient.PriceType.IN_APP_CONSUMABLE, "0,99 €"));
		IapClient.catalogue.add(new ProductInfo("pro", "Pro", "All features", 4990000, "EUR", IapClient.PriceType.IN_APP_NONCONSUMABLE, "4,99 €"));
		assertTrue(manager.syncPurchases(new String[] {"gems", "pro"}, false, true, true));
	}

	@Test
	public void withoutHmsSetupFinishesUnsupported() throws Exception {
		assertFalse(InAppPurchaseManagerImpl.checkServices(app));
		// Unlike the Google manager, setup is reported by the time the constructor returns, so no
		// waiting is needed.
		final InAppPurchaseManagerImpl manager = new InAppPurchaseManagerImpl(7, app);
		assertTrue(Engine.received("NativeOnBillingSetupFinished(7)"));
		assertFalse(manager.purchasesSupported());
		assertTrue(manager.connectedToInternet());
		assertFalse(manager.purchaseIsPurchased("gems"));
		assertFalse(manager.syncPurchases(new String[] {"gems"}, false, true, true));
		assertFalse(manager.queryPurchaseProcess("gems"));
		assertTrue(Engine.received("NativeFinishPurchase(7, false, gems, null, (), Iap environment is not ready.)"));
		// A second manager built after services are turned on supports purchases in the same test.
		assertTrue(manager().purchasesSupported());
	}

	@Test
	public void syncCachesProductsForTheList() throws Exception {
		final InAppPurchaseManagerImpl manager = manager();
		sync(manager);
		// The empty list means nothing was owned at sync time; pro is owned only afterwards.
		assertTrue(Engine.received("NativeOnSyncPurchasesFinished(7, ())"));
		own(manager, "pro");
		// The id "none" is not in the catalogue. Between them, the two calls are expected to
		// report (gems, pro) and (gems).
		manager.getPurchasesList(false, new String[] {"gems", "pro", "none"});
		manager.getPurchasesList(true, new String[] {"gems", "pro"});
		assertTrue(Engine.calls().toString(), Engine.received("NativeQueryPurchases(7, (gems, pro))"));
		assertTrue(Engine.received("NativeQueryPurchases(7, (gems))"));
		final Object gems = manager.productDetailsById.get("gems");
		assertEquals("Gems", InAppPurchaseManagerImpl.getProductDetailsTitle(gems));
		assertEquals("A bag of gems", InAppPurchaseManagerImpl.getProductDetailsDescription(gems));
		assertEquals(990000L, InAppPurchaseManagerImpl.getProductDetailsPriceAmountMicros(gems));
		assertEquals("EUR", InAppPurchaseManagerImpl.getProductDetailsPriceCurrencyCode(gems));
	}

	/** The purchase screen's result comes back through App.onActivityResult, as on a device. */
	@Test
	public void buyingGoesThroughThePurchaseScreenAndItsSignatureIsChecked() throws Exception {
		final InAppPurchaseManagerImpl manager = manager();
		sync(manager);
		assertTrue(manager.queryPurchaseProcess("gems"));
		ShadowActivity.IntentForResult screen = shadowOf(app).getNextStartedActivityForResult();
		// The test expects the purchase screen to be started for a result with request code 15001.
		assertEquals(15001, screen.requestCode);
		// A forged purchase is refused.
		final String json = purchaseJson("gems");
		// Signed with GoogleBillingTest.keys, not this class's key, so the signature check must
		// fail.
		final Intent forged = new Intent().putExtra("returnCode", 0).putExtra("inAppPurchaseData", json)
				.putExtra("inAppPurchaseDataSignature", GoogleBillingTest.sign(json, "SHA256withRSA", GoogleBillingTest.keys));
		shadowOf(app).receiveResult(screen.intent, Activity.RESULT_OK, forged);
		// Only the start of the message is matched; the rest holds the refused receipt.
		assertTrue(Engine.received("NativeFinishPurchase(7, false, gems, "));
		assertFalse(manager.purchaseIsPurchased("gems"));

		// Each attempt starts a new purchase screen for a result.
		assertTrue(manager.queryPurchaseProcess("gems"));
		screen = shadowOf(app).getNextStartedActivityForResult();
		final String signature = GoogleBillingTest.sign(json, "SHA256withRSA", keys);
		final Intent paid = new Intent().putExtra("returnCode", 0).putExtra("inAppPurchaseData", json).putExtra("inAppPurchaseDataSignature", signature);
		shadowOf(app).receiveResult(screen.intent, Activity.RESULT_OK, paid);
		assertTrue(Engine.calls().toString(), Engine.received("NativeFinishPurchase(7, true, gems, " + json + signature
				+ ", (TransactionId, order-gems, ProductId, gems, LocalizedTitle, Gems, CurrencyCode, EUR, ProductPrice, 0,99 €, PaymentQuantity, ), null)"));
		assertEquals(json + signature, manager.getPurchaseReceipt("gems"));
	}

	@Test
	public void acknowledgeAndConsumeAnOwnedPurchase() throws Exception {
		final InAppPurchaseManagerImpl manager = manager();
		// Nothing is owned yet, so both calls answer false.
		assertFalse(manager.queryAcknowledgeProcess("gems"));
		assertFalse(manager.queryConsumeProcess("gems"));
		own(manager, "gems");
		assertTrue(manager.queryAcknowledgeProcess("gems"));
		assertTrue(Engine.received("NativeFinishAcknowledge(7, true)"));
		assertTrue(manager.queryConsumeProcess("gems"));
		assertTrue(Engine.received("NativeFinishConsume(7, true)"));
		assertFalse(manager.purchaseIsPurchased("gems"));
	}

	@Test
	public void receiptsAreReadAndTheirSignatureChecked() throws Exception {
		final InAppPurchaseManagerImpl manager = manager();
		sync(manager);
		own(manager, "pro");
		final String receipt = manager.getPurchaseReceipt("pro");
		assertTrue(manager.purchaseIsPurchased("pro"));
		assertTrue(manager.checkAcknowledged("pro"));
		final Object data = manager.getReceiptData(receipt);
		assertEquals("order-pro", InAppPurchaseManagerImpl.getPurchaseOrderId(data));
		assertEquals("token-pro", InAppPurchaseManagerImpl.getPurchaseToken(data));
		assertEquals(1700000000000L, InAppPurchaseManagerImpl.getPurchaseTime(data));
		// Unlike the static getters beside it, the package name is read through the manager
		// instance.
		assertEquals("com.e1c.mobile", manager.getPurchasePackageName(data));
		assertEquals("pro", InAppPurchaseManagerImpl.getPurchaseProductIds(data)[0]);
		// The purchaseState from the JSON is read back unchanged, as 0.
		assertEquals(0, InAppPurchaseManagerImpl.getPurchaseState(data));
		assertFalse(InAppPurchaseManagerImpl.isPurchaseAutoRenewing(data));

		final String key = GoogleBillingTest.publicKey(keys);
		assertTrue(manager.validatePurchaseReceipt(receipt, key));
		assertFalse(manager.validatePurchaseReceipt(receipt.replace("token-pro", "token-fake"), key));
		assertFalse(manager.validatePurchaseReceipt(receipt, GoogleBillingTest.publicKey(GoogleBillingTest.keys)));
		manager.validatePurchaseReceiptOld(receipt);
		assertTrue(Engine.received("NativeReceiptValidationFinish(7, true)"));
		// After dispose, purchasesSupported answers false.
		manager.dispose();
		assertFalse(manager.purchasesSupported());
	}
}
