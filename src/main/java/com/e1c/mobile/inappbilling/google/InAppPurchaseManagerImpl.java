/*
 * Connects the Play Billing client to native code identified by billingHandle. The constructor
 * starts the connection, and results go back through the static native methods instead of being
 * returned. Receipts are stored in a private SharedPreferences file, keyed by product id, as the
 * original purchase JSON followed directly by its signature. Most receipt queries, acknowledge and
 * consume calls parse receipts back from that file. Product details come from productDetailsMap
 * and history from purchaseHistory; the callback objects created here receive this instance. The
 * preferences file is opened only after a successful setup, so receipt methods rely on setup
 * having finished; dispose ends the connection and clears the handle and activity.
 */
package com.e1c.mobile.inappbilling.google;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.billing.google.ConsumePurchaseCallback;
import app.billing.google.ProductSyncCallback;
import app.billing.google.PurchaseFinishCallback;
import app.billing.google.ReceiptValidationCallback;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.common.GoogleApiAvailability;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the client's purchase listener, so every launched purchase flow ends in
 * onPurchasesUpdated.
 */
public class InAppPurchaseManagerImpl implements PurchasesUpdatedListener {
    public BillingClient billingClient;
    /**
     * Value passed unchanged as the first argument of every native call; dispose sets it to 0.
     */
    public long billingHandle;
    public Activity activity;
    /**
     * Stays null until billing setup returns code 0; keys are product ids and values are stored
     * receipts.
     */
    public SharedPreferences preferences;
    /**
     * Maps product id to details. This class only reads it: to build purchase data, list and price
     * products, pick a product type and launch the purchase flow.
     */
    public final HashMap<String, ProductDetails> productDetailsMap = new HashMap<>();
    /**
     * Cleared whenever a successful purchase update arrives, and searched by isPurchaseInHistory.
     */
    public final List<PurchaseHistoryRecord> purchaseHistory = new ArrayList<>();

    /**
     * Set by validatePurchaseReceiptOld and compared against purchaseHistory; it is null when the
     * receipt did not parse.
     */
    public Purchase pendingPurchase;

    @Keep
    public InAppPurchaseManagerImpl(long billingHandle, Activity activity) {
        this.billingHandle = billingHandle;
        this.activity = activity;

        // The activity is stored before this check, but a null one is rejected before the billing
        // client is built from it.
        if(activity == null){
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        // The connection is asynchronous, so the constructor returns before setup finishes; the
        // empty disconnect handler means a lost connection is not retried here.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult statsTaskResult) {
                // The activity is read again here because dispose may have cleared it while the
                // connection was being set up.
                Activity currentActivity = InAppPurchaseManagerImpl.this.activity;

                if (currentActivity != null) {
                    // Code 0 is the billing OK response. On any other code preferences stays null,
                    // yet native code is still notified below.
                    if (statsTaskResult.getResponseCode() == 0) {
                        // For a package named com.example.app the file is
                        // com.example.app_ownedPurchasesInfo.
                        String prefName = InAppPurchaseManagerImpl.this.activity.getApplicationContext().getPackageName() + "_ownedPurchasesInfo";
                        preferences = currentActivity.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                    }
                    NativeOnBillingSetupFinished(InAppPurchaseManagerImpl.this.billingHandle);
                } else {
                    // Setup completed after disposal, so the new connection is closed and no
                    // native call is made.
                    dispose();
                }
            }
        });
    }

    // Stores every purchased product and reports each product of the update to the native side.
    @Override
    @SuppressLint("ApplySharedPref")
    public void onPurchasesUpdated(@NonNull BillingResult statsTaskResult, List<Purchase> purchases) {
        // Starts empty and is replaced only when a purchased product is reported.
        String[] strings = new String[0];

        if (statsTaskResult.getResponseCode() == 0 && purchases != null) {
            // History is dropped on every successful update, so a later validatePurchaseReceiptOld
            // call finds it empty and queries it again.
            purchaseHistory.clear();

            for (Purchase purchase : purchases) {
                // Pending or unspecified purchases are still reported, with success false and no
                // receipt written.
                boolean isPurchased = purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;

                for (String productId : purchase.getProducts()) {
                    if (isPurchased) {
                        SharedPreferences.Editor editor = preferences.edit();
                        // The receipt is written under each product id of the purchase, replacing
                        // any earlier one. commit writes synchronously, so the receipt is stored
                        // before native code hears of the purchase.
                        editor.putString(productId, purchase.getOriginalJson() + purchase.getSignature());
                        editor.commit();
                        ProductDetails productDetails = productDetailsMap.get(productId);
                        // Holds alternating name and value entries: TransactionId with the order
                        // id, ProductId, LocalizedTitle, then CurrencyCode and ProductPrice when a
                        // price is known, and finally PaymentQuantity with an empty value.
                        ArrayList<String> extraParameters = new ArrayList<>();

                        extraParameters.add("TransactionId");
                        extraParameters.add(purchase.getOrderId());
                        extraParameters.add("ProductId");
                        extraParameters.add(productId);
                        extraParameters.add("LocalizedTitle");
                        extraParameters.add(productDetails.getTitle());

                        // One-time products carry their price here. For subscriptions this is
                        // null, so the price comes from their offers.
                        ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
                        if (oneTimePurchaseOfferDetails != null) {
                            extraParameters.add("CurrencyCode");
                            extraParameters.add(oneTimePurchaseOfferDetails.getPriceCurrencyCode());
                            extraParameters.add("ProductPrice");
                            extraParameters.add(oneTimePurchaseOfferDetails.getFormattedPrice());
                        } else {
                            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();

                            if (subscriptionOfferDetails != null) {
                                // A subscription's price comes from the first pricing phase of its
                                // first offer.
                                ProductDetails.PricingPhase pricingPhase = subscriptionOfferDetails.get(0).getPricingPhases().getPricingPhaseList().get(0);

                                extraParameters.add("CurrencyCode");
                                extraParameters.add(pricingPhase.getPriceCurrencyCode());
                                extraParameters.add("ProductPrice");
                                extraParameters.add(pricingPhase.getFormattedPrice());
                            }
                        }

                        extraParameters.add("PaymentQuantity");
                        extraParameters.add("");
                        strings = extraParameters.toArray(new String[0]);
                    }
                    // Sent once per product id, purchased or not. The receipt argument is the same
                    // JSON-plus-signature string that was stored.
                    NativeFinishPurchase(billingHandle, isPurchased, productId, purchase.getOriginalJson() + purchase.getSignature(), strings, null);
                }
            }
        } else if (statsTaskResult.getResponseCode() == 1) {
            // Code 1 is the user-cancel response. Each product of the update is reported as
            // failed, or one report with an empty id is sent when no purchases came.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    for (String productId : purchase.getProducts()) {
                        NativeFinishPurchase(billingHandle, false, productId, null, strings, null);
                    }
                }
            } else {
                NativeFinishPurchase(billingHandle, false, "", null, strings, null);
            }
        } else {
            // Handle any other error codes.
            NativeFinishPurchase(billingHandle, false, "", null, strings, statsTaskResult.getDebugMessage());
        }
    }

    /**
     * True only when pendingPurchase is set and a history record has both the same purchase token
     * and the same purchase time; an empty history gives false.
     */
    public boolean isPurchaseInHistory() {
        if (pendingPurchase != null) {
            for (PurchaseHistoryRecord purchaseHistoryRecord : purchaseHistory) {
                if (purchaseHistoryRecord.getPurchaseToken().compareTo(pendingPurchase.getPurchaseToken()) == 0 &&
                        purchaseHistoryRecord.getPurchaseTime() == pendingPurchase.getPurchaseTime())
                    return true;
            }
        }
        return false;
    }

    // A stored receipt is the original JSON immediately followed by the signature.
    public static Purchase parsePurchase(String purchaseOriginalJson) {
        Purchase purchase;

        try {
            JSONObject jObject = new JSONObject(purchaseOriginalJson);
            // The signature is whatever follows the length of the re-serialized JSON. For stored
            // text {"k":"v"}SIG the index is 9 and the signature is SIG, so the split relies on
            // toString() giving text as long as the stored JSON.
            int index = jObject.toString().length();
            String signature = purchaseOriginalJson.substring(index);

            purchase = new Purchase(jObject.toString(), signature);
        } catch (JSONException e) {
            // Malformed JSON is printed and yields null instead of an exception.
            e.printStackTrace();
            purchase = null;
        }
        return purchase;
    }

    /**
     * Hands out the parsed Purchase as a plain Object, for use with the static accessors below
     * that cast it back.
     */
    @Keep
    public Object getReceiptData(String purchaseString) {
        return parsePurchase(purchaseString);
    }

    @Keep
    public String getPurchaseReceipt(String ProductId){
        // Returns an empty string, not null, when no receipt is stored for the id.
        String InAppReceipt = "";

        if(preferences.contains(ProductId)){
            InAppReceipt = preferences.getString(ProductId, "");
        }

        return InAppReceipt;
    }

    // Passes the details of the requested products; owned products are skipped when excludeOwned is set.
    @Keep
    public void getPurchasesList(boolean excludeOwned, String[] productIds) {
        ArrayList<ProductDetails> productDetailsList = new ArrayList<>();

        for (String productId : productIds) {
            // Without excludeOwned every id is considered; with it, ids that have a stored receipt
            // are skipped. Ids missing from productDetailsMap are dropped without notice.
            if (!excludeOwned || !preferences.contains(productId)) {
                ProductDetails productDetails = productDetailsMap.get(productId);
                if (productDetails != null) {
                    productDetailsList.add(productDetails);
                }
            }
        }

        ProductDetails[] productDetailsArray = productDetailsList.toArray(new ProductDetails[productDetailsList.size()]);
        // The array may be empty and is passed on even then.
        NativeQueryPurchases(billingHandle, productDetailsArray);
    }

    @Keep
    public boolean checkAcknowledged(String ProductId){
        // No stored receipt counts as not acknowledged. The flag is read from the stored JSON, so
        // it reflects the state at the time the receipt was saved.
        if(preferences.contains(ProductId)){
            Purchase purchase = parsePurchase(preferences.getString(ProductId, null));
            return purchase.isAcknowledged();
        }

        return false;
    }

    @Keep
    public boolean connectedToInternet(){
        ConnectivityManager connectivityManager;
        connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only the active network is checked: the result is true when one exists and reports
        // itself connected.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return (activeNetwork != null) && (activeNetwork.isConnected());
    }

    /**
     * The second argument is decoded as a Base64 X.509 RSA public key, and the purchase's own
     * signature is checked over the JSON bytes with SHA1withRSA. Any failure is printed and yields
     * false, including bad Base64, a bad key or a null purchase.
     */
    public final boolean verifySignature(Purchase purchase, String signatureBase64) {
        try {
            byte[] decodedSignature = Base64.decode(purchase.getSignature(), Base64.DEFAULT);
            byte[] decodedKey = Base64.decode(signatureBase64, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);
            signature.update(purchase.getOriginalJson().getBytes());
            return signature.verify(decodedSignature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The static accessors cast the Object from getReceiptData back to Purchase; any other type
     * throws ClassCastException.
     */
    @Keep
    public static int getPurchaseState(Object purchaseObj) {
        return ((Purchase) purchaseObj).getPurchaseState();
    }

    @Keep
    public static String getPurchaseToken(Object purchaseObj) {
        return ((Purchase) purchaseObj).getPurchaseToken();
    }

    @Keep
    public boolean purchaseIsPurchased(String s){
        // Checks only that a receipt is stored for the id, not the purchase state inside it.
        return preferences.contains( s);
    }

    @Keep
    public boolean validatePurchaseReceipt(String purchaseReceipt, String publicKey){
        // A receipt that fails to parse becomes null, which verifySignature turns into false.
        Purchase e_purchase = parsePurchase(purchaseReceipt);

        return verifySignature(e_purchase, publicKey);
    }

    @Keep
    public String getPubKeyFromRes(){
        String pubKey = null;
        Resources resources = activity.getResources();
        // Looks up a string resource named google_inapps_key. An id of 0 means there is no such
        // resource, and null is returned.
        int keyId = resources.getIdentifier("google_inapps_key", "string", activity.getPackageName());

        if (keyId != 0) {
            try {
                pubKey = resources.getString(keyId);

            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
        return pubKey;
    }

    @Keep
    public boolean purchasesSupported() {
        // False after dispose, and before the connection is ready.
        return billingClient != null && billingClient.isReady();
    }

    @Keep
    public static boolean checkServices(Activity activity) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity.getApplicationContext());

        // 0 is the success status of Play services availability; any other status, such as missing
        // or outdated services, gives false.
        return resultCode == 0;
    }

    @Keep
    public void validatePurchaseReceiptOld(String purchaseReceipt) {
        // Replaces any earlier pendingPurchase. A receipt that fails to parse leaves it null, and
        // the reported result is then false.
        pendingPurchase = parsePurchase(purchaseReceipt);

        // Without a loaded purchase history, the history of the product's type is requested first.
        if (purchaseHistory.isEmpty() && pendingPurchase != null) {

            List<String> productID = pendingPurchase.getProducts();
            // Only the first product id chooses the product type. Without cached details no query
            // is made, and the current, possibly empty, history decides the result.
            ProductDetails productDetails = productDetailsMap.get(productID.get(0));

            if (productDetails != null) {
                BillingClient billingClient = this.billingClient;

                String productType = productDetails.getProductType();

                if (productType == null) {
                    throw new IllegalArgumentException("Product type must be set");
                }

                ReceiptValidationCallback receiptValidationCallback = new ReceiptValidationCallback(this);
                // The answer arrives later in ReceiptValidationCallback, which receives this
                // object; this branch reports nothing to native code itself.
                billingClient.queryPurchaseHistoryAsync(productType, receiptValidationCallback);
            } else {
                NativeReceiptValidationFinish(billingHandle, isPurchaseInHistory());
            }
        } else {
            // A loaded history or an unparsable receipt is answered at once.
            NativeReceiptValidationFinish(billingHandle, isPurchaseInHistory());
        }
    }

    // Acknowledges the stored purchase of the product if it is purchased and not acknowledged yet.
    @SuppressLint("ApplySharedPref")
    @Keep
    public boolean queryAcknowledgeProcess(String productId, boolean typeSubs){
        if(preferences.contains(productId)) {
            Purchase purchase;

            String purchaseOriginalJson = preferences.getString(productId, null);
            purchase = parsePurchase(purchaseOriginalJson);

            // This enables the Google Play Store billing client to recognize the purchase.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                BillingClient billingClient = this.billingClient;
                String purchaseToken = purchase.getPurchaseToken();

                // The acknowledge request needs a token; if it is missing, an exception is thrown
                // instead of a report to native code.
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }

                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();

                PurchaseFinishCallback purchase_finish_callback_impl = new PurchaseFinishCallback(this, typeSubs, productId, purchase);
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, purchase_finish_callback_impl);
                // True only means the request was sent; the outcome arrives later in
                // PurchaseFinishCallback together with typeSubs and the product id.
                return true;
            }
        }

        // False when no receipt is stored, or when the stored purchase is not in the purchased
        // state or is already acknowledged.
        return false;
    }

    @SuppressLint("ApplySharedPref")
    @Keep
    public boolean queryConsumeProcess(String productId){
        // Consumes whatever receipt is stored without checking its state or acknowledgement; the
        // outcome goes to ConsumePurchaseCallback along with the product id.
        if(preferences.contains(productId)) {
            BillingClient billingClient = this.billingClient;
            Purchase purchase;

            String purchaseOriginalJson = preferences.getString(productId, null);
            purchase = parsePurchase(purchaseOriginalJson);

            String purchaseToken = purchase.getPurchaseToken();

            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }

            ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();

            ConsumePurchaseCallback consume_purchase_callback_impl = new ConsumePurchaseCallback(this, productId);
            billingClient.consumeAsync(params, consume_purchase_callback_impl);
        } else {
            return false;
        }

        // True only means the consume request was issued.
        return true;
    }

    @Keep
    public static String getPurchasePackageName(Object purchaseObj) {
        return ((Purchase) purchaseObj).getPackageName();
    }

    @Keep
    public static long getPurchaseTime(Object purchaseObj) {
        return ((Purchase) purchaseObj).getPurchaseTime();
    }

    @Keep
    public static String getPurchaseOrderId(Object purchaseObj) {
        return ((Purchase) purchaseObj).getOrderId();
    }

    @Keep
    public static boolean isPurchaseAutoRenewing(Object purchaseObj) {
        return ((Purchase) purchaseObj).isAutoRenewing();
    }

    // Returns all product ids of the purchase.
    @Keep
    public static String[] getPurchaseProductIds(Object purchaseObj) {
        List<String> skus = ((Purchase) purchaseObj).getProducts();
        return skus.toArray(new String[skus.size()]);
    }

    @SuppressLint("ApplySharedPref")
    @Keep
    public boolean syncPurchases(String[] productIds, boolean isSubs, boolean isPlayPass, boolean PromoIntroForAuto) {

        // Returns false without a query when the client is not connected. One product type is
        // applied to every id, so subscriptions and one-time products need separate calls.
        if (billingClient.isReady()) {
            String typeOfPurchase;

            if(isSubs){
                // subs and inapp are the Billing library's product type strings.
                typeOfPurchase = "subs";
            } else {
                typeOfPurchase = "inapp";
            }

            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

            for (String productId : productIds) {
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(typeOfPurchase)
                        .build());
            }

            QueryProductDetailsParams qpdparams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

            // isPlayPass and PromoIntroForAuto are only passed on to ProductSyncCallback, where
            // the details arrive asynchronously.
            ProductSyncCallback product_sync_callback = new ProductSyncCallback(this, typeOfPurchase, isPlayPass, PromoIntroForAuto);
            billingClient.queryProductDetailsAsync(qpdparams, product_sync_callback);

            return true;
        }

        return false;
    }

    @Keep
    public static String getProductDetailsId(Object productDetails) {
        return ((ProductDetails)productDetails).getProductId();
    }

    @Keep
    public static long getProductDetailsPriceAmountMicros(Object productDetails) {
        // Prices are in micros, so 1990000 means 1.99. A one-time offer is used first, then the
        // first phase of the first subscription offer, and otherwise 0.
        ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = ((ProductDetails)productDetails).getOneTimePurchaseOfferDetails();

        if (oneTimePurchaseOfferDetails != null) {
            return oneTimePurchaseOfferDetails.getPriceAmountMicros();
        } else {
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = ((ProductDetails)productDetails).getSubscriptionOfferDetails();

            if (subscriptionOfferDetails != null)
                return subscriptionOfferDetails.get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros(); // First pricing phase of the first offer
        }

        return 0L;
    }

    @Keep
    public static String getProductDetailsPriceCurrencyCode(Object productDetails) {
        // Uses the same order as the micros lookup; null when neither kind of offer is present.
        ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = ((ProductDetails)productDetails).getOneTimePurchaseOfferDetails();

        if (oneTimePurchaseOfferDetails != null) {
            return oneTimePurchaseOfferDetails.getPriceCurrencyCode();
        } else {
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = ((ProductDetails)productDetails).getSubscriptionOfferDetails();

            if (subscriptionOfferDetails != null)
                return subscriptionOfferDetails.get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode(); // First pricing phase of the first offer
        }

        return null;
    }

    @Keep
    public static String getProductDetailsDescription(Object productDetails) {
        return ((ProductDetails)productDetails).getDescription();
    }

    @Keep
    public static String getProductDetailsTitle(Object productDetails) {
        return ((ProductDetails)productDetails).getTitle();
    }

    @Keep
    public boolean queryPurchaseProcess(String ProductId) {
        // Only ids with cached details can be bought; any other id fails at once with an error
        // message.
        ProductDetails productDetails = productDetailsMap.get(ProductId);
        if(productDetails != null)
        {
            BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
            paramsBuilder.setProductDetails(productDetails);

            // Subscriptions take the offer token of their first offer
            if (productDetails.getProductType().equals("subs")) {
                List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
                if (subscriptionOfferDetails != null)
                    paramsBuilder.setOfferToken(subscriptionOfferDetails.get(0).getOfferToken());
            }

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Arrays.asList(paramsBuilder.build()))
                    .build();

            // Opens the purchase UI over the activity; the purchase itself is reported later
            // through onPurchasesUpdated.
            BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);

            // Code 0 only means the flow was launched, so true is returned without waiting for the
            // purchase.
            if (billingResult.getResponseCode() == 0) {
                return true;
            }

            // A failed launch is reported at once with the client's debug message, and false is
            // returned.
            NativeFinishPurchase(billingHandle, false, ProductId, null, new String[0], billingResult.getDebugMessage());
        } else {
            NativeFinishPurchase(billingHandle, false, ProductId, null, new String[0], "Unknown product id");
        }

        return false;
    }

    @Keep
    public void dispose() {
        // A second call only resets the handle and activity again, since the client is already
        // null.
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }

        billingHandle = 0;
        // A cleared activity makes a late setup callback dispose instead of notifying native code.
        activity = null;
    }

    /**
     * These are implemented in native code, and each takes the handle given to the constructor as
     * its first argument.
     */
    public static native void NativeFinishConsume(long billingHandle, boolean success);

    public static native void NativeFinishPurchase(long billingHandle, boolean success, String productId, String purchaseReceipt, String[] purchaseSystemData, String errorMessage);

    public static native void NativeFinishAcknowledge(long billingHandle, boolean success);

    public static native void NativeOnSyncPurchasesFinished(long billingHandle, String[] productIds);

    public static native void NativeOnBillingSetupFinished(long billingHandle);

    /**
     * Receives the product details array built by getPurchasesList.
     */
    public static native void NativeQueryPurchases(long billingHandle, Object[] entitlements);

    /**
     * In this class it receives the result of isPurchaseInHistory from validatePurchaseReceiptOld.
     */
    public static native void NativeReceiptValidationFinish(long billingHandle, boolean purchaseHistory);
}
