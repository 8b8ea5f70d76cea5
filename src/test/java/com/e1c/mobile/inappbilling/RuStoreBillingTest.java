/*
 * Drives the RuStore billing manager the way the engine does: the RuStore app is installed only by
 * startWithRuStore, products come from RuStoreBillingClient.catalogue, and payments go through
 * only after payForTest. The client and the manager's billingClient field are static, so both are
 * cleared around each test. synced() loads a consumable and a non-consumable product. The tests
 * then pay, buy, confirm, consume and read receipts, checking the engine's call record.
 */
package com.e1c.mobile.inappbilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.e1c.mobile.App;
import com.e1c.mobile.AppStartTest;
import com.e1c.mobile.inappbilling.rustore.InAppPurchaseManagerImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import engine.Engine;
import ru.rustore.sdk.billingclient.RuStoreBillingClient;
import ru.rustore.sdk.billingclient.model.product.Product;
import ru.rustore.sdk.billingclient.model.product.ProductType;

/**
 * RuStore billing jobs as the engine calls them, against the RuStore billing stand-in
 * (stubs/ru/rustore/sdk/billingclient): the RuStore app is installed here only when a test
 * installs it, the catalogue is the test's, and a payment goes through only when the test pays it.
 */
@RunWith(RobolectricTestRunner.class)
public class RuStoreBillingTest {
	App app;

	@Before
	public void setUp() throws Exception {
		Engine.reset();
		RuStoreBillingClient.reset();
		// billingClient is a static field on the manager and outlives a test unless cleared here.
		InAppPurchaseManagerImpl.billingClient = null;
		app = AppStartTest.start(null);
	}

	@After
	public void tearDown() {
		InAppPurchaseManagerImpl.billingClient = null;
		App.sActivity = null;
	}

	/** Installs the RuStore app, then starts the program again: its manifest gives the console id. */
	App startWithRuStore(Intent intent) throws Exception {
		final PackageInfo store = new PackageInfo();
		store.packageName = "ru.vk.store";
		// Installs a package named ru.vk.store through Robolectric's package manager.
		shadowOf(app.getPackageManager()).installPackage(store);
		// Cleared so the next start builds a new App, which replaces the app field.
		App.sActivity = null;
		return app = AppStartTest.start(intent);
	}

	InAppPurchaseManagerImpl manager() throws Exception {
		startWithRuStore(null);
		// checkServices answers true only once the store package is installed.
		assertTrue(InAppPurchaseManagerImpl.checkServices(app));
		return new InAppPurchaseManagerImpl(7, app);
	}

	InAppPurchaseManagerImpl synced() throws Exception {
		final InAppPurchaseManagerImpl manager = manager();
		// Prices are in hundredths: 9900 gives 9900 × 10,000 = 99,000,000 micros, which is 99 RUB.
		RuStoreBillingClient.catalogue.put("coins", new Product("coins", ProductType.CONSUMABLE, "Coins", "100 coins", 9900, "99 ₽", "RUB"));
		RuStoreBillingClient.catalogue.put("pro", new Product("pro", ProductType.NON_CONSUMABLE, "Pro", "All features", 49900, "499 ₽", "RUB"));
		assertTrue(manager.syncPurchases(new String[] {"coins", "pro"}, false, false, false));
		return manager;
	}

	@Test
	public void withoutRuStoreSetupFinishesUnsupported() throws Exception {
		// The static client stays null until checkServices has found RuStore.
		assertNull(InAppPurchaseManagerImpl.billingClient);
		assertFalse(InAppPurchaseManagerImpl.checkServices(app));
		final InAppPurchaseManagerImpl manager = new InAppPurchaseManagerImpl(7, app);
		assertTrue(Engine.received("NativeOnBillingSetupFinished(7)"));
		assertFalse(manager.purchasesSupported());
		assertTrue(manager.connectedToInternet());
		assertFalse(manager.purchaseIsPurchased("coins"));
		assertFalse(manager.syncPurchases(new String[] {"coins"}, false, false, false));
		assertFalse(manager.queryPurchaseProcess("coins"));
		// Buying without a client fails with "Billing client is not ready."
		assertTrue(Engine.received("NativeFinishPurchase(7, false, coins, null, (), Billing client is not ready.)"));
		assertTrue(manager().purchasesSupported());
	}

	/** App.onCreate hands its launch intent to init, App.onNewIntent the payment's return link. */
	@Test
	public void appHandsRuStoreItsIntents() throws Exception {
		final Intent launch = new Intent(Intent.ACTION_MAIN);
		startWithRuStore(launch);
		// The first intent the client recorded is the launch intent passed to start.
		assertSame(launch, RuStoreBillingClient.intents.get(0));
		final Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("e1cpay://ru.rustore.sdk.billingclient.back"));
		// The manifest routes e1cpay links for this host to App.
		assertEquals(App.class.getName(), app.getPackageManager().resolveActivity(back, 0).activityInfo.name);
		app.onNewIntent(back);
		assertSame(back, RuStoreBillingClient.intents.get(1));
	}

	@Test
	public void syncCachesProductsAndStoresConfirmedPurchases() throws Exception {
		final InAppPurchaseManagerImpl manager = synced();
		// The null list means nothing had been paid yet.
		assertTrue(Engine.received("NativeOnSyncPurchasesFinished(7, null)"));
		manager.getPurchasesList(false, new String[] {"coins", "pro", "none"});
		// The id "none" is not in the catalogue and is left out.
		assertTrue(Engine.received("NativeQueryPurchases(7, (coins, pro))"));
		final Object coins = manager.products.get("coins");
		assertEquals("Coins", InAppPurchaseManagerImpl.getProductDetailsTitle(coins));
		assertEquals("100 coins", InAppPurchaseManagerImpl.getProductDetailsDescription(coins));
		assertEquals(99000000L, InAppPurchaseManagerImpl.getProductDetailsPriceAmountMicros(coins));
		assertEquals("RUB", InAppPurchaseManagerImpl.getProductDetailsPriceCurrencyCode(coins));

		// A paid consumable is owned; a paid non-consumable only once confirmed.
		RuStoreBillingClient.payForTest("coins");
		RuStoreBillingClient.payForTest("pro");
		manager.queryPurchaseProcess("coins");
		manager.queryPurchaseProcess("pro");
		manager.syncPurchases(new String[] {"coins", "pro"}, false, false, false);
		assertTrue(manager.purchaseIsPurchased("coins"));
		assertFalse(manager.purchaseIsPurchased("pro"));
		RuStoreBillingClient.payForTest("pro");
		manager.queryPurchaseProcess("pro");
		// Here it is the consume call on pro that confirms the paid non-consumable.
		manager.queryConsumeProcess("pro");
		manager.syncPurchases(new String[] {"coins", "pro"}, false, false, false);
		assertTrue(manager.purchaseIsPurchased("pro"));
		// With gold unknown, the test expects this call to report an empty list.
		manager.getPurchasesList(true, new String[] {"coins", "pro", "gold"});
		assertTrue(Engine.received("NativeQueryPurchases(7, ())"));
	}

	@Test
	public void buyingIsCancelledUnlessPaid() throws Exception {
		final InAppPurchaseManagerImpl manager = synced();
		assertTrue(manager.queryPurchaseProcess("coins"));
		// Without a payment the call still answers true, but the engine gets a failure with no
		// receipt and a null error.
		assertTrue(Engine.received("NativeFinishPurchase(7, false, coins, null, (), null)"));
		assertFalse(manager.purchaseIsPurchased("coins"));

		RuStoreBillingClient.payForTest("coins");
		assertTrue(manager.queryPurchaseProcess("coins"));
		// The receipt is read from what the manager stored.
		final String receipt = manager.getPurchaseReceipt("coins");
		assertTrue(Engine.calls().toString(), Engine.received("NativeFinishPurchase(7, true, coins, " + receipt
				+ ", (TransactionId, order-1, ProductId, coins, LocalizedTitle, Coins, CurrencyCode, RUB, ProductPrice, 99 ₽, PaymentQuantity, 1), null)"));
		assertFalse(manager.queryPurchaseProcess("gold"));
		// Gold is not in the catalogue, so buying it fails as an unknown product.
		assertTrue(Engine.received("NativeFinishPurchase(7, false, gold, null, (), Unknown product id)"));
	}

	@Test
	public void acknowledgeAndConsumeAPaidPurchase() throws Exception {
		final InAppPurchaseManagerImpl manager = synced();
		// Nothing is paid yet, so both calls answer false.
		assertFalse(manager.queryAcknowledgeProcess("coins", false));
		assertFalse(manager.queryConsumeProcess("coins"));
		RuStoreBillingClient.payForTest("coins");
		manager.queryPurchaseProcess("coins");
		assertTrue(manager.queryAcknowledgeProcess("coins", false));
		assertTrue(Engine.received("NativeFinishAcknowledge(7, true)"));
		assertTrue(manager.queryConsumeProcess("coins"));
		assertTrue(Engine.received("NativeFinishConsume(7, true)"));
		assertFalse(manager.purchaseIsPurchased("coins"));
		// Consuming it again fails at the store.
		manager.ownedPurchasesPrefs.edit().putString("coins", InAppPurchaseManagerImpl.purchaseToJson(RuStoreBillingClient.purchases.get(0))).commit();
		assertTrue(manager.queryConsumeProcess("coins"));
		// The call still answers true; the store's refusal reaches the engine as false.
		assertTrue(Engine.received("NativeFinishConsume(7, false)"));
	}

	@Test
	public void receiptsAreRead() throws Exception {
		final InAppPurchaseManagerImpl manager = synced();
		RuStoreBillingClient.payForTest("pro");
		manager.queryPurchaseProcess("pro");
		final String receipt = manager.getPurchaseReceipt("pro");
		assertTrue(manager.purchaseIsPurchased("pro"));
		assertTrue(manager.checkAcknowledged("pro"));
		final Object data = manager.getReceiptData(receipt);
		assertEquals("order-1", InAppPurchaseManagerImpl.getPurchaseOrderId(data));
		assertEquals("pro", InAppPurchaseManagerImpl.getPurchaseProductIds(data)[0]);
		// The store's purchase state is read back as 3.
		assertEquals(3, InAppPurchaseManagerImpl.getPurchaseState(data));
		// The time is the purchase's Date in milliseconds.
		assertEquals(RuStoreBillingClient.purchases.get(0).getPurchaseTime().getTime(), InAppPurchaseManagerImpl.getPurchaseTime(data));
		// The package name read back is the app's own.
		assertEquals(app.getPackageName(), manager.getPurchasePackageName(data));
		assertFalse(InAppPurchaseManagerImpl.isPurchaseAutoRenewing(data));
		// RuStore receipts carry no signature: the check answers true.
		assertTrue(manager.validatePurchaseReceipt(receipt, null));
		manager.validatePurchaseReceiptOld(receipt);
		assertTrue(Engine.received("NativeReceiptValidationFinish(7, true)"));
		manager.dispose();
		assertFalse(manager.purchasesSupported());
		// dispose also clears the static client.
		assertNull(InAppPurchaseManagerImpl.billingClient);
	}
}
