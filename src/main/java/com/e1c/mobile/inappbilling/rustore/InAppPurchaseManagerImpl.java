/*
 * Connects native code to the RuStore billing SDK. The static init creates one shared billing
 * client from manifest metadata when a RuStore app is installed, and checkServices records whether
 * purchases are available. Each instance is tied to a native handle and reports setup and every
 * result back through the static native callbacks. Product details are cached in the products map,
 * and owned purchases are read as JSON strings from a per-app SharedPreferences file. The
 * constructor only reads the availability that checkServices stored, so init and checkServices
 * must run before construction; dispose clears the shared client for every instance.
 */
package com.e1c.mobile.inappbilling.rustore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import ru.rustore.sdk.billingclient.RuStoreBillingClient;
import ru.rustore.sdk.billingclient.RuStoreBillingClientFactory;
import ru.rustore.sdk.billingclient.model.product.Product;
import ru.rustore.sdk.billingclient.model.product.ProductType;
import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;
import ru.rustore.sdk.core.feature.model.FeatureAvailabilityResult;

import packages.PackageUtils;
import metadata.MetaDataUtils;
import store.purchase.PaymentResultCallback;
import store.purchase.PurchaseCallback;
import store.purchase.SyncPurchasesCallback;

public class InAppPurchaseManagerImpl {
    /**
     * Shared by all instances. It is null until init finds a RuStore package and both metadata
     * values, and null again after dispose.
     */
    public static RuStoreBillingClient billingClient;
    /**
     * Last availability result stored by checkServices. The constructor reads it only when
     * billingClient is non-null, so a stale value is ignored once the client is cleared.
     */
    public static FeatureAvailabilityResult initResult;

    public long nativeHandle;
    public Activity activity;
    /**
     * Product details keyed by product id. getPurchasesList and queryPurchaseProcess look ids up
     * here, and an id with no entry is treated as an unknown product.
     */
    public final HashMap<String, Product> products = new HashMap<>();
    public SharedPreferences ownedPurchasesPrefs;
    /**
     * Set only by the constructor, and only for an Available result; it gates both purchase and
     * sync requests.
     */
    public boolean purchasesAvailable;

    @Keep
    public InAppPurchaseManagerImpl(long handle, Activity activity) {
        nativeHandle = handle;
        this.activity = activity;
        // The file name is the package name plus a suffix, so an app "com.example.app" reads
        // "com.example.app_ownedPurchasesInfo". MODE_PRIVATE keeps it to this app.
        ownedPurchasesPrefs = this.activity.getSharedPreferences(this.activity.getApplicationContext().getPackageName() + "_ownedPurchasesInfo", Context.MODE_PRIVATE);

        // With no client, purchasesAvailable stays false, but setup is still reported below.
        if (billingClient != null) {
            FeatureAvailabilityResult result = initResult;
            if (result instanceof FeatureAvailabilityResult.Available) {
                purchasesAvailable = true;
            }
            else if (result instanceof FeatureAvailabilityResult.Unavailable) {
                Throwable throwable = ((FeatureAvailabilityResult.Unavailable) result).cause;
                throwable.getMessage();
                throwable.printStackTrace();
            }
        }

        // Setup is reported to native in every case, so the native side has to ask
        // purchasesSupported whether billing can actually be used.
        NativeOnBillingSetupFinished(nativeHandle);
    }

    /**
     * Builds a flat JSON object from a purchase. Numbers and the time are stored as decimal
     * strings: amount 199 becomes "199" and purchaseTime becomes epoch milliseconds as text. Null
     * enum, date and integer fields are left out. On a JSONException, whatever was put before the
     * failure is returned.
     */
    public static String purchaseToJson(Purchase purchase) {
        JSONObject purchaseJson = new JSONObject();
        try {
            ProductType productType = purchase.getProductType();
            Date purchaseTime = purchase.getPurchaseTime();
            Integer amount = purchase.getAmount();
            Integer quantity = purchase.getQuantity();
            PurchaseState purchaseState = purchase.getPurchaseState();

            purchaseJson.put("productId", purchase.getProductId());
            purchaseJson.put("purchaseId", purchase.getPurchaseId());
            if (productType != null)
                purchaseJson.put("productType", productType.name());
            purchaseJson.put("invoiceId", purchase.getInvoiceId());
            purchaseJson.put("language", purchase.getLanguage());
            if (purchaseTime != null)
                purchaseJson.put("purchaseTime", Long.toString(purchaseTime.getTime()));
            purchaseJson.put("orderId", purchase.getOrderId());
            purchaseJson.put("amountLabel", purchase.getAmountLabel());
            if (amount != null)
                purchaseJson.put("amount", amount.toString());
            purchaseJson.put("currency", purchase.getCurrency());
            if (quantity != null)
                purchaseJson.put("quantity", quantity.toString());
            if (purchaseState != null)
                purchaseJson.put("purchaseState", purchaseState.name());
            purchaseJson.put("developerPayload", purchase.getDeveloperPayload());
            purchaseJson.put("sandbox", purchase.getSandbox());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return purchaseJson.toString();
    }

    /**
     * Reverses purchaseToJson. Absent optional keys become null, and sandbox becomes false. A
     * missing productId throws JSONException, so the method returns null. Number and enum parse
     * errors are not caught here and reach the caller.
     */
    public static Purchase purchaseFromJson(String purchaseJson) {
        try {
            JSONObject purchaseJsonObject = new JSONObject(purchaseJson);

            String productId = purchaseJsonObject.getString("productId");
            String originalJson = purchaseJson.substring(purchaseJsonObject.toString().length());

            String purchaseId = purchaseJsonObject.has("purchaseId") ? purchaseJsonObject.getString("purchaseId") : null;
            ProductType productType = purchaseJsonObject.has("productType") ? ProductType.valueOf(purchaseJsonObject.getString("productType")) : null;
            String invoiceId = purchaseJsonObject.has("invoiceId") ? purchaseJsonObject.getString("invoiceId") : null;
            String language = purchaseJsonObject.has("language") ? purchaseJsonObject.getString("language") : null;
            Date purchaseTime = purchaseJsonObject.has("purchaseTime") ? new Date(Long.parseLong(purchaseJsonObject.getString("purchaseTime"))) : null;
            String orderId = purchaseJsonObject.has("orderId") ? purchaseJsonObject.getString("orderId") : null;
            String amountLabel = purchaseJsonObject.has("amountLabel") ? purchaseJsonObject.getString("amountLabel") : null;
            Integer amount = purchaseJsonObject.has("amount") ? Integer.valueOf(Integer.parseInt(purchaseJsonObject.getString("amount"))) : null;
            String currency = purchaseJsonObject.has("currency") ? purchaseJsonObject.getString("currency") : null;
            Integer quantity = purchaseJsonObject.has("quantity") ? Integer.valueOf(Integer.parseInt(purchaseJsonObject.getString("quantity"))) : null;
            PurchaseState purchaseState = purchaseJsonObject.has("purchaseState") ? PurchaseState.valueOf(purchaseJsonObject.getString("purchaseState")) : null;
            String developerPayload = purchaseJsonObject.has("developerPayload") ? purchaseJsonObject.getString("developerPayload") : null;
            boolean sandbox = purchaseJsonObject.has("sandbox") && purchaseJsonObject.getBoolean("sandbox");

            return new Purchase(purchaseId, productId, productType, invoiceId, language, purchaseTime, orderId, amountLabel, amount, currency, quantity, purchaseState, developerPayload, originalJson, sandbox);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blocks on await for the availability check and stores the outcome in initResult for the
     * constructor. It returns true only for Available. A null client, an Unavailable result or any
     * thrown error gives false, and the error is printed first.
     */
    @Keep
    public static boolean checkServices(Activity activity) {
        Objects.toString(billingClient);

        if (billingClient != null) {
            try {
                initResult = billingClient.checkPurchasesAvailability().await();
                if (initResult instanceof FeatureAvailabilityResult.Available)
                    return true;
                if (initResult instanceof FeatureAvailabilityResult.Unavailable) {
                    Throwable throwable = ((FeatureAvailabilityResult.Unavailable) initResult).cause;
                    throwable.getMessage();
                    throwable.printStackTrace();
                }
            } catch (Throwable throwable) {
                throwable.getMessage();
                throwable.printStackTrace();
            }
        }

        return false;
    }

    @Keep
    public static String getProductDetailsDescription(Object productDetails) {
        Product product = (Product) productDetails;
        return product.getDescription();
    }

    @Keep
    public static String getProductDetailsId(Object productDetails) {
        Product product = (Product) productDetails;
        return product.getProductId();
    }

    @Keep
    public static long getProductDetailsPriceAmountMicros(Object productDetails) {
        Product product = (Product) productDetails;
        // Scales the price by 10000: a price of 199 gives 1990000.
        return product.getPrice().longValue() * 10000L;
    }

    @Keep
    public static String getProductDetailsPriceCurrencyCode(Object productDetails) {
        Product product = (Product) productDetails;
        return product.getCurrency();
    }

    @Keep
    public static String getProductDetailsTitle(Object productDetails) {
        Product product = (Product) productDetails;
        return product.getTitle();
    }

    @Keep
    public static String getPurchaseOrderId(Object purchase) {
        return ((Purchase) purchase).getOrderId();
    }

    @Keep
    public static String[] getPurchaseProductIds(Object purchase) {
        Purchase innerPurchase = (Purchase) purchase;
        // Repeats the product id once per unit of quantity, so quantity 3 of "coins" yields three
        // "coins" entries.
        String[] strings = new String[innerPurchase.getQuantity().intValue()];
        Arrays.fill(strings, innerPurchase.getProductId());
        return strings;
    }

    @Keep
    public static int getPurchaseState(Object purchase) {
        PurchaseState purchaseState = ((Purchase) purchase).getPurchaseState();
        // Enum ordinals start at 0, so a null state maps to Integer.MIN_VALUE and can never match
        // a real state.
        return purchaseState != null ? purchaseState.ordinal() : 0x80000000;
    }

    @Keep
    public static long getPurchaseTime(Object purchase) {
        // Milliseconds since the epoch.
        return ((Purchase) purchase).getPurchaseTime().getTime();
    }

    @Keep
    public static String getPurchaseToken(Object purchase) {
        return ((Purchase) purchase).getSubscriptionToken();
    }

    @Keep
    public static void init(Activity activity, Bundle savedInstanceState) {
        // Billing is only set up when RuStore is installed
        if (PackageUtils.isPackageInstalled(activity, "ru.vk.store.qa") || PackageUtils.isPackageInstalled(activity, "ru.vk.store")) {
            // Both metadata values must be present; otherwise billingClient stays null and every
            // instance reports purchases as unsupported.
            String consoleId = MetaDataUtils.getMetaDataString(activity, "ru.rustore.sdk.inapps.CONSOLE_APPLICATION_ID");
            String deeplinkScheme = MetaDataUtils.getMetaDataString(activity, "ru.rustore.sdk.inapps.DEEPLINK_SCHEME");
            if ((consoleId != null) && (deeplinkScheme != null)) {
                RuStoreBillingClient billingClient = RuStoreBillingClientFactory.INSTANCE.create(activity, consoleId, deeplinkScheme);
                InAppPurchaseManagerImpl.billingClient = billingClient;

                // The launching intent is handed to the client only on a fresh start; when the
                // activity is recreated with saved state, this step is skipped.
                if (savedInstanceState == null)
                    billingClient.onNewIntent(activity.getIntent());
            }
        }
    }

    @Keep
    public static boolean isPurchaseAutoRenewing(Object ignored) {
        return false;
    }

    /**
     * Forwards later intents to the client; this does nothing before init succeeds or after
     * dispose.
     */
    @Keep
    public static void onNewIntent(Intent intent) {
        RuStoreBillingClient store = billingClient;
        if (store != null)
            store.onNewIntent(intent);
    }

    @Keep
    public boolean checkAcknowledged(String productId) {
        toString();
        return true;
    }

    @Keep
    public boolean connectedToInternet() {
        toString();

        if (activity != null) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Returns false when there is no active network or it is not yet connected.
            return networkInfo != null && networkInfo.isConnected();
        }

        return false;
    }

    @Keep
    public void dispose() {
        // Clearing the static client affects every instance and makes checkServices return false
        // until init runs again.
        billingClient = null;
        nativeHandle = 0;
        activity = null;
        purchasesAvailable = false;
    }

    @Keep
    public String getPubKeyFromRes() {
        toString();
        return null;
    }

    @Keep
    public String getPurchasePackageName(Object purchase) {
        // Returns the app's own package name whatever purchase is passed in.
        return activity.getApplicationContext().getPackageName();
    }

    @Keep
    public String getPurchaseReceipt(String productId) {
        toString();
        // Returns the empty string when no record is stored under this id.
        return ownedPurchasesPrefs.getString(productId, "");
    }

    /**
     * Collects cached product details for the requested ids. Ids with no cached product are
     * dropped, and ignoreOwned also drops ids that have an owned record. For ids [a, b, c] with a
     * owned and c not cached, ignoreOwned true gives [b]. The result goes to NativeQueryPurchases
     * even when it is empty.
     */
    @Keep
    public void getPurchasesList(boolean ignoreOwned, String[] productIds) {
        toString();
        Arrays.toString(productIds);

        List<Product> purchases = new ArrayList<>();
        for (String proposedProductId : productIds) {
            if (!ignoreOwned || !ownedPurchasesPrefs.contains(proposedProductId)) {
                Product product = products.get(proposedProductId);
                if(product != null)
                    purchases.add(product);
            }
        }
        Product[] purchasesArray = purchases.toArray(new Product[purchases.size()]);
        NativeQueryPurchases(nativeHandle, purchasesArray);
    }

    @Keep
    public Object getReceiptData(String productId) {
        toString();
        return purchaseFromJson(productId);
    }

    @Keep
    public boolean purchaseIsPurchased(String productId) {
        toString();
        return ownedPurchasesPrefs.contains(productId);
    }

    @Keep
    public boolean purchasesSupported() {
        toString();
        return purchasesAvailable;
    }

    @Keep
    @SuppressLint("ApplySharedPref")
    public boolean queryAcknowledgeProcess(String purchaseReceipt, boolean consume) {
        toString();
        // The receipt string is used as the preference key. Success is sent to native only when
        // the key exists; otherwise native hears nothing and false is returned.
        boolean contains = ownedPurchasesPrefs.contains(purchaseReceipt);
        if (contains)
            NativeFinishAcknowledge(nativeHandle, true);
        return contains;
    }

    @Keep
    @SuppressLint("ApplySharedPref")
    public boolean queryConsumeProcess(String purchaseReceipt) {
        toString();
        SharedPreferences prefs = ownedPurchasesPrefs;
        boolean contains = prefs.contains(purchaseReceipt);
        if (contains) {
            toString();
            // Parses the stored JSON to get the purchase id to confirm. A true return means the
            // confirm request was started, not that it finished. The callbacks report the outcome:
            // PurchaseCallback in mode 0 on success, with the receipt key, and
            // SyncPurchasesCallback in mode 0 on failure.
            Purchase purchase = purchaseFromJson(prefs.getString(purchaseReceipt, ""));
            // Try to consume purchase
            String purchaseId = purchase.getPurchaseId();
            billingClient.getPurchases().confirmPurchase(purchaseId, null)
                    .addOnSuccessListener(new PurchaseCallback(this, purchaseReceipt, 0))
                    .addOnFailureListener(new SyncPurchasesCallback(this, 0));
        }
        return contains;
    }

    @Keep
    @SuppressLint("ApplySharedPref")
    public boolean queryPurchaseProcess(String productId) {
        toString();
        // There are three outcomes. Either an asynchronous purchase starts and true is returned,
        // or NativeFinishPurchase reports failure with a null receipt, an empty list and one of
        // two reasons: an id missing from products, or billing being unavailable.
        if (purchasesAvailable) {
            Product product = products.get(productId);
            if (product != null) {
                // Success goes to PaymentResultCallback with the purchases client and the cached
                // product. Failure goes to PurchaseCallback in mode 1 with the product id.
                billingClient.getPurchases().purchaseProduct(productId)
                        .addOnSuccessListener(new PaymentResultCallback(this, billingClient.getPurchases(), productId, product))
                        .addOnFailureListener(new PurchaseCallback(this, productId, 1));
                return true;
            }
            NativeFinishPurchase(nativeHandle, false, productId, null, new String[0], "Unknown product id");
        }
        else
            NativeFinishPurchase(nativeHandle, false, productId, null, new String[0], "Billing client is not ready.");
        return false;
    }

    @Keep
    @SuppressLint("ApplySharedPref")
    public boolean syncPurchases(String[] productIds, boolean execute, boolean execute1, boolean execute2) {
        toString();
        Arrays.toString(productIds);

        // Asks for details of all the given ids in one request. SyncPurchasesCallback handles
        // success in mode 1 and failure in mode 2. When billing is unavailable, false is returned
        // and native is not called.
        if (purchasesAvailable) {
            List<String> purchasesList = Arrays.asList(productIds);
            billingClient.getProducts().getProducts(purchasesList)
                    .addOnSuccessListener(new SyncPurchasesCallback(this, 1))
                    .addOnFailureListener(new SyncPurchasesCallback(this, 2));
            return true;
        }

        return false;
    }

    @Keep
    public boolean validatePurchaseReceipt(String purchaseReceipt, String signature) {
        toString();
        purchaseFromJson(purchaseReceipt);
        toString();

        return true;
    }

    @Keep
    public void validatePurchaseReceiptOld(String purchaseReceipt) {
        toString();
        NativeReceiptValidationFinish(nativeHandle, true);
    }

    /**
     * The native callbacks are static and take the handle, so the native side can route each
     * result to its owning object; dispose sets this instance's handle to 0.
     */
    public static native void NativeFinishAcknowledge(long handle, boolean result);
    public static native void NativeFinishConsume(long handle, boolean result);
    public static native void NativeFinishPurchase(long handle, boolean result, String originalProductId, String purchaseReceiptData, String[] purchaseReceiptDataList, String reason);
    public static native void NativeOnBillingSetupFinished(long handle);
    public static native void NativeOnSyncPurchasesFinished(long handle, String[] purchaseReceiptDataList);
    public static native void NativeQueryPurchases(long handle, Object[] details);
    public static native void NativeReceiptValidationFinish(long handle, boolean result);
}
