/*
 * Drives the Google Play billing manager the way the engine does: checkServices, construction,
 * sync, purchase, acknowledge, consume and receipt checks. Each result is read from the engine's
 * call record or from the manager's return values. Purchases are JSON signed with a class-wide RSA
 * pair, and a receipt is the JSON followed directly by its Base64 signature. After the unavailable
 * case, each test swaps a FakePlay into the manager's billingClient field. It also fills that
 * field's preferences, because FakePlay's connection never runs the manager's own setup listener.
 */
package com.e1c.mobile.inappbilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.android.billingclient.api.*;
import com.e1c.mobile.App;
import com.e1c.mobile.AppStartTest;
import com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import engine.Engine;

/**
 * Google Play billing jobs as the engine calls them. There is no Google Play here: the first test
 * runs the served library as it is (Play services missing, billing unavailable). The others hand
 * the manager a Google Play stand-in, {@link FakePlay}, a test-made BillingClient in its public
 * billingClient field, that answers each call with what the test put in it, the way the library
 * reports Play's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleBillingTest {
	/**
	 * One static pair per class load, shared by every test here and reused by HuaweiBillingTest to
	 * sign its purchases.
	 */
	static final KeyPair keys = keys("RSA");
	App app;

	static KeyPair keys(String algorithm) {
		try {
			final KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
			// Any checked exception is rethrown unchecked, so keys can be called from a static
			// field initializer.
			generator.initialize(1024);
			return generator.generateKeyPair();
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Signs the UTF-8 bytes of data with the private key. Base64 with NO_WRAP gives a single line,
	 * so it can follow the JSON directly in a receipt string.
	 */
	static String sign(String data, String algorithm, KeyPair keyPair) throws Exception {
		final Signature signature = Signature.getInstance(algorithm);
		signature.initSign(keyPair.getPrivate());
		signature.update(data.getBytes("UTF-8"));
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}

	/**
	 * The public key's standard encoded form (X.509 for RSA) in single-line Base64, the form the
	 * tests pass to validatePurchaseReceipt.
	 */
	static String publicKey(KeyPair keyPair) {
		return Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
	}

	/**
	 * Response code 0 is the billing library's OK code. Every FakePlay answer that reports a
	 * result uses it.
	 */
	static final BillingResult OK = BillingResult.newBuilder().setResponseCode(0).build();

	/** The Google Play stand-in, a test-made client: Play's answers are what the test puts here. */
	static class FakePlay extends BillingClient {
		/**
		 * Set by startConnection and cleared by endConnection; isReady reports it.
		 */
		boolean ready;
		/**
		 * The tests fill these lists before the manager queries. Each query hands out a new
		 * ArrayList copy, so the listener cannot change the test's lists.
		 */
		final List<ProductDetails> products = new ArrayList<>();
		final List<Purchase> purchases = new ArrayList<>();
		final List<PurchaseHistoryRecord> history = new ArrayList<>();
		final List<String> consumed = new ArrayList<>();

		@Override public boolean isReady() { return ready; }
		/**
		 * Answers on the calling thread, so the listener has run before startConnection returns.
		 */
		@Override public void startConnection(BillingClientStateListener listener) {
			ready = true;
			listener.onBillingSetupFinished(OK);
		}
		@Override public void endConnection() { ready = false; }
		@Override public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
			listener.onProductDetailsResponse(OK, new ArrayList<>(products));
		}
		@Override public void queryPurchasesAsync(String type, PurchasesResponseListener listener) {
			listener.onQueryPurchasesResponse(OK, new ArrayList<>(purchases));
		}
		@Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener listener) {
			listener.onPurchaseHistoryResponse(OK, new ArrayList<>(history));
		}
		@Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
			listener.onAcknowledgePurchaseResponse(OK);
		}
		@Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
			// Records every token consumed, in call order. The acknowledge test expects exactly
			// [token-gold].
			consumed.add(params.getPurchaseToken());
			listener.onConsumeResponse(OK, params.getPurchaseToken());
		}
		/**
		 * Shows nothing and reports OK. The test then delivers the purchase itself through
		 * onPurchasesUpdated.
		 */
		@Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) { return OK; }
		// Not used by the program.
		@Override public int getConnectionState() { throw new UnsupportedOperationException(); }
		@Override public BillingResult isFeatureSupported(String feature) { throw new UnsupportedOperationException(); }
		@Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { throw new UnsupportedOperationException(); }
		@Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { throw new UnsupportedOperationException(); }
		@Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { throw new UnsupportedOperationException(); }
		@Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { throw new UnsupportedOperationException(); }
		@Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { throw new UnsupportedOperationException(); }
		@Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { throw new UnsupportedOperationException(); }
		@Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { throw new UnsupportedOperationException(); }
		@Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { throw new UnsupportedOperationException(); }
		@Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) { throw new UnsupportedOperationException(); }
		@Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) { throw new UnsupportedOperationException(); }
		@Override public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { throw new UnsupportedOperationException(); }
	}

	/**
	 * JUnit makes a new test instance per test method, so each test gets an empty FakePlay.
	 */
	final FakePlay play = new FakePlay();

	/**
	 * Builds a one-time ("inapp") ProductDetails from JSON. For example, 990000 micros is 990000 /
	 * 1,000,000 = 0.99 USD, matching the formatted price "$0.99".
	 */
	static ProductDetails product(String id, String title, long micros, String price) throws Exception {
		final String json = new JSONObject().put("productId", id).put("type", "inapp").put("title", title).put("name", title)
				.put("description", title + " coins").put("oneTimePurchaseOfferDetails",
						new JSONObject().put("priceAmountMicros", micros).put("priceCurrencyCode", "USD").put("formattedPrice", price)).toString();
		// The String constructor is not public, so it is reached by reflection and made
		// accessible.
		final Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
		constructor.setAccessible(true);
		return constructor.newInstance(json);
	}

	/**
	 * The token is "token-" + id, which is what consumeAsync later records. The receipts test
	 * expects purchaseState 0 here to read back as Purchase.PurchaseState.PURCHASED.
	 */
	static String purchaseJson(String id, boolean acknowledged) throws Exception {
		return new JSONObject().put("orderId", "GPA.1").put("packageName", "com.e1c.mobile").put("productId", id)
				.put("purchaseTime", 1700000000000L).put("purchaseState", 0).put("purchaseToken", "token-" + id)
				.put("acknowledged", acknowledged).toString();
	}

	static Purchase purchase(String id, boolean acknowledged) throws Exception {
		final String json = purchaseJson(id, acknowledged);
		// Signed with SHA1withRSA and the class key, so the manager can check it against
		// publicKey(keys).
		return new Purchase(json, sign(json, "SHA1withRSA", keys));
	}

	@Before
	public void setUp() throws Exception {
		// Reset before the app starts, so the engine's record begins with this test's start.
		Engine.reset();
		app = AppStartTest.start(null);
	}

	@After
	public void tearDown() {
		App.sActivity = null;
	}

	/** The engine's start of billing: checkServices, then the manager. */
	InAppPurchaseManagerImpl manager() throws Exception {
		// Called first and its result ignored, following the engine's order before the
		// constructor.
		InAppPurchaseManagerImpl.checkServices(app);
		final InAppPurchaseManagerImpl manager = new InAppPurchaseManagerImpl(7, app);
		// The setup result arrives asynchronously, so the test runs until the engine has been told
		// setup finished for id 7, the id passed to the constructor.
		AppStartTest.runUntil(() -> Engine.received("NativeOnBillingSetupFinished(7)"));
		return manager;
	}

	/** The manager with the Google Play stand-in handed in and connected. */
	InAppPurchaseManagerImpl playManager() throws Exception {
		final InAppPurchaseManagerImpl manager = manager();
		// The library client the constructor made is ended before it is replaced.
		manager.billingClient.endConnection();
		// From here on every billing call the manager makes goes to play.
		manager.billingClient = play;
		// The listener does nothing: this call only marks play ready, so the manager's own setup
		// listener never runs.
		play.startConnection(new BillingClientStateListener() {
			@Override public void onBillingSetupFinished(BillingResult result) { }
			@Override public void onBillingServiceDisconnected() { }
		});
		// What the manager's setup listener keeps once Play answers the connection with OK.
		manager.preferences = app.getSharedPreferences(app.getPackageName() + "_ownedPurchasesInfo", 0);
		return manager;
	}

	@Test
	public void withoutGooglePlaySetupFinishesUnsupportedAndBuyingFails() throws Exception {
		// The served library as it is: no Play services and no Play Store here, so billing is unavailable.
		assertFalse(InAppPurchaseManagerImpl.checkServices(app));
		// Setup still reports back to the engine without Play, so manager() returns.
		final InAppPurchaseManagerImpl manager = manager();
		assertFalse(manager.purchasesSupported());
		assertTrue(manager.connectedToInternet());
		// syncPurchases answers false without Play. Buying then fails with "Unknown product id",
		// because no product details were ever loaded.
		assertFalse(manager.syncPurchases(new String[] {"gold"}, false, true, false));
		assertFalse(manager.queryPurchaseProcess("gold"));
		assertTrue(Engine.received("NativeFinishPurchase(7, false, gold, null, (), Unknown product id)"));
		// Ends the library client.
		manager.dispose();
	}

	@Test
	public void syncStoresNewPurchasesAndListsProducts() throws Exception {
		// One product on sale and one owned purchase that is not yet acknowledged, signed with the
		// class key.
		play.products.add(product("gold", "Gold", 990000, "$0.99"));
		play.purchases.add(purchase("gold", false));
		final InAppPurchaseManagerImpl manager = playManager();
		assertTrue(manager.purchasesSupported());
		// Without the app's key an unacknowledged purchase is not taken...
		assertTrue(manager.syncPurchases(new String[] {"gold"}, false, true, false));
		// The null list means sync stored nothing. The message argument prints every recorded call
		// if the check fails.
		assertTrue(Engine.calls().toString(), Engine.received("NativeOnSyncPurchasesFinished(7, null)"));
		assertFalse(manager.purchaseIsPurchased("gold"));
		// ...unless the engine asks to skip the check.
		assertTrue(manager.syncPurchases(new String[] {"gold"}, false, true, true));
		// With the fourth argument true, the same purchase is stored and reported as the list
		// (gold).
		assertTrue(Engine.received("NativeOnSyncPurchasesFinished(7, (gold))"));
		assertTrue(manager.purchaseIsPurchased("gold"));

		// Silver is not in Play's catalogue. Between them, the two calls are expected to report
		// (gold) and ().
		manager.getPurchasesList(false, new String[] {"gold", "silver"});
		manager.getPurchasesList(true, new String[] {"gold"});
		assertTrue(Engine.received("NativeQueryPurchases(7, (gold))"));
		assertTrue(Engine.received("NativeQueryPurchases(7, ())"));
		// Sync caches details by product id. The static getters read them as an Object.
		final Object details = manager.productDetailsMap.get("gold");
		assertEquals("Gold", InAppPurchaseManagerImpl.getProductDetailsTitle(details));
		assertEquals("Gold coins", InAppPurchaseManagerImpl.getProductDetailsDescription(details));
		assertEquals(990000L, InAppPurchaseManagerImpl.getProductDetailsPriceAmountMicros(details));
		assertEquals("USD", InAppPurchaseManagerImpl.getProductDetailsPriceCurrencyCode(details));
	}

	@Test
	public void buyingReportsThePurchaseOrTheCancel() throws Exception {
		play.products.add(product("gold", "Gold", 990000, "$0.99"));
		final InAppPurchaseManagerImpl manager = playManager();
		// Sync loads gold's details first; without them buying fails as unknown.
		manager.syncPurchases(new String[] {"gold"}, false, false, false);
		// true here means the purchase flow was launched; FakePlay answers OK without a screen.
		assertTrue(manager.queryPurchaseProcess("gold"));
		// Play's purchase screen answers through onPurchasesUpdated, as the library does.
		final Purchase bought = purchase("gold", false);
		manager.onPurchasesUpdated(OK, Collections.singletonList(bought));
		// The receipt is the purchase JSON followed directly by its signature.
		final String receipt = bought.getOriginalJson() + bought.getSignature();
		// The details are name/value pairs. TransactionId is the orderId, and PaymentQuantity is
		// empty for Google purchases.
		assertTrue(Engine.calls().toString(), Engine.received("NativeFinishPurchase(7, true, gold, " + receipt
				+ ", (TransactionId, GPA.1, ProductId, gold, LocalizedTitle, Gold, CurrencyCode, USD, ProductPrice, $0.99, PaymentQuantity, ), null)"));
		assertTrue(manager.purchaseIsPurchased("gold"));

		// Code 1 is the library's USER_CANCELED, with no purchase list. The engine gets a failure
		// with an empty product id and a null receipt.
		manager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).build(), null);
		assertTrue(Engine.received("NativeFinishPurchase(7, false, , null, (), null)"));
	}

	@Test
	public void acknowledgeAndConsumeAStoredPurchase() throws Exception {
		play.products.add(product("gold", "Gold", 990000, "$0.99"));
		final InAppPurchaseManagerImpl manager = playManager();
		manager.syncPurchases(new String[] {"gold"}, false, false, false);
		// Before any purchase is stored, neither call has anything to act on, so both answer
		// false.
		assertFalse(manager.queryAcknowledgeProcess("gold", false));
		assertFalse(manager.queryConsumeProcess("gold"));
		manager.onPurchasesUpdated(OK, Collections.singletonList(purchase("gold", false)));
		assertTrue(manager.queryAcknowledgeProcess("gold", false));
		assertTrue(Engine.received("NativeFinishAcknowledge(7, true)"));
		// Consuming sends the stored token to Play and then drops the purchase from what the
		// manager owns.
		assertTrue(manager.queryConsumeProcess("gold"));
		assertTrue(Engine.received("NativeFinishConsume(7, true)"));
		assertEquals("[token-gold]", play.consumed.toString());
		assertFalse(manager.purchaseIsPurchased("gold"));
	}

	@Test
	public void receiptsAreReadAndTheirSignatureChecked() throws Exception {
		play.products.add(product("gold", "Gold", 990000, "$0.99"));
		final InAppPurchaseManagerImpl manager = playManager();
		manager.syncPurchases(new String[] {"gold"}, false, false, false);
		// Built already acknowledged, which checkAcknowledged is expected to report.
		final Purchase bought = purchase("gold", true);
		manager.onPurchasesUpdated(OK, Collections.singletonList(bought));
		final String receipt = manager.getPurchaseReceipt("gold");
		assertEquals(bought.getOriginalJson() + bought.getSignature(), receipt);
		// An id with no stored purchase gives an empty receipt, not null.
		assertEquals("", manager.getPurchaseReceipt("silver"));
		assertTrue(manager.checkAcknowledged("gold"));
		// getReceiptData parses a receipt string back into a purchase object for the static
		// getters.
		final Object data = manager.getReceiptData(receipt);
		assertEquals("GPA.1", InAppPurchaseManagerImpl.getPurchaseOrderId(data));
		assertEquals("token-gold", InAppPurchaseManagerImpl.getPurchaseToken(data));
		// Milliseconds since the epoch, as put in purchaseJson.
		assertEquals(1700000000000L, InAppPurchaseManagerImpl.getPurchaseTime(data));
		assertEquals("com.e1c.mobile", InAppPurchaseManagerImpl.getPurchasePackageName(data));
		assertEquals("gold", InAppPurchaseManagerImpl.getPurchaseProductIds(data)[0]);
		assertEquals(Purchase.PurchaseState.PURCHASED, InAppPurchaseManagerImpl.getPurchaseState(data));
		assertFalse(InAppPurchaseManagerImpl.isPurchaseAutoRenewing(data));

		assertTrue(manager.validatePurchaseReceipt(receipt, publicKey(keys)));
		// Changing the token changes the signed JSON, so the signature no longer matches.
		assertFalse(manager.validatePurchaseReceipt(receipt.replace("token-gold", "token-fake"), publicKey(keys)));
		// A freshly generated pair's key does not match the class key that signed the receipt.
		assertFalse(manager.validatePurchaseReceipt(receipt, publicKey(keys("RSA"))));

		// The old check looks the purchase up in Play's purchase history.
		play.products.add(product("gold", "Gold", 990000, "$0.99"));
		manager.syncPurchases(new String[] {"gold"}, false, false, false);
		// The history record is built from the bought purchase's JSON and signature.
		// validatePurchaseReceiptOld reports its answer through NativeReceiptValidationFinish.
		play.history.add(new PurchaseHistoryRecord(bought.getOriginalJson(), bought.getSignature()));
		manager.validatePurchaseReceiptOld(receipt);
		assertTrue(Engine.received("NativeReceiptValidationFinish(7, true)"));
		manager.dispose();
		// dispose clears the manager's billingClient field.
		assertEquals(null, manager.billingClient);
	}
}
