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

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;

import h.a.a.a.a_2;
import h.a.a.a.d0;
import h.a.a.a.d_2;
import h.a.a.a.e;
import h.a.a.a.f_2;
import h.a.a.a.g;
import h.a.a.a.h_2;
import h.a.a.a.i_2;
import h.a.a.a.j;
import h.a.a.a.k0;
import h.a.a.a.l0;
import h.a.a.a.m0;
import h.a.a.a.m_2;
import h.a.a.a.n;
import h.a.a.a.n0;
import h.a.a.a.q;
import h.a.a.a.q0;
import h.a.a.a.r_2;
import h.a.a.a.s_2;
import h.c.b.d.f.c_2;
import h.c.b.d.f.n.m.b;
import h.c.b.d.i.j.f4;
import h.c.b.d.i.j.h4;
import h.c.b.d.i.j.u_2;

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

public class InAppPurchaseManagerImpl implements m_2 {
    public d_2 billingClient;
    public long billingHandle;
    public Activity activity;
    public SharedPreferences preferences;
    public final HashMap<String, j> productDetailsMap = new HashMap<>();
    public final List<PurchaseHistoryRecord> purchaseHistory = new ArrayList<>();

    public Purchase pendingPurchase;

    @Keep
    public InAppPurchaseManagerImpl(long billingHandle, Activity activity) {
        this.billingHandle = billingHandle;
        this.activity = activity;

        if(activity == null){
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        billingClient = new e(true, activity, this, null);
        billingClient.d(new f_2() {
            @Override
            public void b() {
            }

            @Override
            public void a(@NonNull h_2 statsTaskResult) {
                Activity currentActivity = InAppPurchaseManagerImpl.this.activity;

                if (currentActivity != null) {
                    if (statsTaskResult.a == 0) {
                        String prefName = InAppPurchaseManagerImpl.this.activity.getApplicationContext().getPackageName() + "_ownedPurchasesInfo";
                        preferences = currentActivity.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                    }
                    NativeOnBillingSetupFinished(InAppPurchaseManagerImpl.this.billingHandle);
                } else {
                    dispose();
                }
            }
        });
    }

    // Stores every purchased product and reports each product of the update to the native side.
    @Override
    @SuppressLint("ApplySharedPref")
    public void a(@NonNull h_2 statsTaskResult, List<Purchase> purchases) {
        String[] strings = new String[0];

        if (statsTaskResult.a == 0 && purchases != null) {
            purchaseHistory.clear();

            for (Purchase purchase : purchases) {
                boolean isPurchased = purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;

                for (String productId : (ArrayList<String>) purchase.e()) {
                    if (isPurchased) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(productId, purchase.a + purchase.b);
                        editor.commit();
                        j productDetails = productDetailsMap.get(productId);
                        ArrayList<String> extraParameters = new ArrayList<>();

                        extraParameters.add("TransactionId");
                        extraParameters.add(purchase.c.optString("orderId"));
                        extraParameters.add("ProductId");
                        extraParameters.add(productId);
                        extraParameters.add("LocalizedTitle");
                        extraParameters.add(productDetails.e);

                        j.a_2 oneTimePurchaseOfferDetails = productDetails.a();
                        if (oneTimePurchaseOfferDetails != null) {
                            extraParameters.add("CurrencyCode");
                            extraParameters.add(oneTimePurchaseOfferDetails.c);
                            extraParameters.add("ProductPrice");
                            extraParameters.add(oneTimePurchaseOfferDetails.a);
                        } else {
                            List<j.d_2> subscriptionOfferDetails = productDetails.i;

                            if (subscriptionOfferDetails != null) {
                                j.b pricingPhase = subscriptionOfferDetails.get(0).b.a.get(0);

                                extraParameters.add("CurrencyCode");
                                extraParameters.add(pricingPhase.c);
                                extraParameters.add("ProductPrice");
                                extraParameters.add(pricingPhase.a);
                            }
                        }

                        extraParameters.add("PaymentQuantity");
                        extraParameters.add("");
                        strings = extraParameters.toArray(new String[0]);
                    }
                    NativeFinishPurchase(billingHandle, isPurchased, productId, purchase.a + purchase.b, strings, null);
                }
            }
        } else if (statsTaskResult.a == 1) {
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    for (String productId : (ArrayList<String>) purchase.e()) {
                        NativeFinishPurchase(billingHandle, false, productId, null, strings, null);
                    }
                }
            } else {
                NativeFinishPurchase(billingHandle, false, "", null, strings, null);
            }
        } else {
            // Handle any other error codes.
            NativeFinishPurchase(billingHandle, false, "", null, strings, statsTaskResult.b);
        }
    }

    public boolean isPurchaseInHistory() {
        if (pendingPurchase != null) {
            for (PurchaseHistoryRecord purchaseHistoryRecord : purchaseHistory) {
                if (purchaseHistoryRecord.getPurchaseToken().compareTo(pendingPurchase.getPurchaseToken()) == 0 &&
                        purchaseHistoryRecord.getPurchaseTime() == pendingPurchase.c.optLong("purchaseTime"))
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
            int index = jObject.toString().length();
            String signature = purchaseOriginalJson.substring(index);

            purchase = new Purchase(jObject.toString(), signature);
        } catch (JSONException e) {
            e.printStackTrace();
            purchase = null;
        }
        return purchase;
    }

    @Keep
    public Object getReceiptData(String purchaseString) {
        return parsePurchase(purchaseString);
    }

    @Keep
    public String getPurchaseReceipt(String ProductId){
        String InAppReceipt = "";

        if(preferences.contains(ProductId)){
            InAppReceipt = preferences.getString(ProductId, "");
        }

        return InAppReceipt;
    }

    // Passes the details of the requested products; owned products are skipped when excludeOwned is set.
    @Keep
    public void getPurchasesList(boolean excludeOwned, String[] productIds) {
        ArrayList<j> productDetailsList = new ArrayList<>();

        for (String productId : productIds) {
            if (!excludeOwned || !preferences.contains(productId)) {
                j productDetails = productDetailsMap.get(productId);
                if (productDetails != null) {
                    productDetailsList.add(productDetails);
                }
            }
        }

        j[] productDetailsArray = productDetailsList.toArray(new j[productDetailsList.size()]);
        NativeQueryPurchases(billingHandle, productDetailsArray);
    }

    @Keep
    public boolean checkAcknowledged(String ProductId){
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

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return (activeNetwork != null) && (activeNetwork.isConnected());
    }

    public final boolean verifySignature(Purchase purchase, String signatureBase64) {
        try {
            byte[] decodedSignature = Base64.decode(purchase.b, Base64.DEFAULT);
            byte[] decodedKey = Base64.decode(signatureBase64, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);
            signature.update(purchase.a.getBytes());
            return signature.verify(decodedSignature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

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
        return preferences.contains( s);
    }

    @Keep
    public boolean validatePurchaseReceipt(String purchaseReceipt, String publicKey){
        Purchase e_purchase = parsePurchase(purchaseReceipt);

        return verifySignature(e_purchase, publicKey);
    }

    @Keep
    public String getPubKeyFromRes(){
        String pubKey = null;
        Resources resources = activity.getResources();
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
        return billingClient != null && billingClient.b();
    }

    @Keep
    public static boolean checkServices(Activity activity) {
        Object lock = c_2.c;
        int resultCode = c_2.d.d(activity.getApplicationContext());

        return resultCode == 0;
    }

    @Keep
    public void validatePurchaseReceiptOld(String purchaseReceipt) {
        pendingPurchase = parsePurchase(purchaseReceipt);

        // Without a loaded purchase history, the history of the product's type is requested first.
        if (purchaseHistory.isEmpty() && pendingPurchase != null) {

            List<String> productID = pendingPurchase.e();
            j productDetails = productDetailsMap.get(productID.get(0));

            if (productDetails != null) {
                d_2 billingClient = this.billingClient;

                String productType = productDetails.d;

                if (productType == null) {
                    throw new IllegalArgumentException("Product type must be set");
                }

                ReceiptValidationCallback receiptValidationCallback = new ReceiptValidationCallback(this);
                ((e) billingClient).j(productType, receiptValidationCallback);
            } else {
                NativeReceiptValidationFinish(billingHandle, isPurchaseInHistory());
            }
        } else {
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
                d_2 billingClient = this.billingClient;
                String purchaseToken = purchase.getPurchaseToken();

                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }

                a_2 acknowledgePurchaseParams = new a_2();
                acknowledgePurchaseParams.a = purchaseToken;

                PurchaseFinishCallback purchase_finish_callback_impl = new PurchaseFinishCallback(this, typeSubs, productId, purchase);

                e billingClient_casted = (e) billingClient;

                if(!billingClient_casted.b()){
                    purchase_finish_callback_impl.a(d0.l);
                } else if(TextUtils.isEmpty(acknowledgePurchaseParams.a)){
                    u_2.f("BillingClient", "Please provide a valid purchase token.");
                    purchase_finish_callback_impl.a(d0.i);
                } else if(!billingClient_casted.k){
                    purchase_finish_callback_impl.a(d0.b);
                } else {
                    Future future = billingClient_casted.i(new q0(billingClient_casted, acknowledgePurchaseParams, purchase_finish_callback_impl), 30000L, new q(purchase_finish_callback_impl), billingClient_casted.e());
                    if(future == null){
                        purchase_finish_callback_impl.a(billingClient_casted.g());
                    }
                }
                return true;
            }
        }

        return false;
    }

    @SuppressLint("ApplySharedPref")
    @Keep
    public boolean queryConsumeProcess(String productId){
        if(preferences.contains(productId)) {
            d_2 billingClient = this.billingClient;
            Purchase purchase;

            String purchaseOriginalJson = preferences.getString(productId, null);
            purchase = parsePurchase(purchaseOriginalJson);

            String purchaseToken = purchase.getPurchaseToken();

            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }

            i_2 params = new i_2();
            params.a = purchaseToken;

            ConsumePurchaseCallback consume_purchase_callback_impl = new ConsumePurchaseCallback(this, productId);

            e billingClient_casted = (e) billingClient;

            if(!billingClient_casted.b()){
                consume_purchase_callback_impl.a(d0.l, params.a);
            } else {
                Future future = billingClient_casted.i(new m0(billingClient_casted, params, consume_purchase_callback_impl), 30000L, new n0(consume_purchase_callback_impl, params), billingClient_casted.e());
                if(future == null){
                    consume_purchase_callback_impl.a(billingClient_casted.g(), params.a);
                }
            }
        } else {
            return false;
        }

        return true;
    }

    @Keep
    public static String getPurchasePackageName(Object purchaseObj) {
        return ((Purchase) purchaseObj).c.optString("packageName");
    }

    @Keep
    public static long getPurchaseTime(Object purchaseObj) {
        return ((Purchase) purchaseObj).c.optLong("purchaseTime");
    }

    @Keep
    public static String getPurchaseOrderId(Object purchaseObj) {
        return ((Purchase) purchaseObj).c.optString("orderId");
    }

    @Keep
    public static boolean isPurchaseAutoRenewing(Object purchaseObj) {
        return ((Purchase) purchaseObj).isAutoRenewing();
    }

    // Returns all product ids of the purchase.
    @Keep
    public static String[] getPurchaseProductIds(Object purchaseObj) {
        ArrayList<String> skus = ((Purchase) purchaseObj).e();
        return skus.toArray(new String[skus.size()]);
    }

    @SuppressLint("ApplySharedPref")
    @Keep
    public boolean syncPurchases(String[] productIds, boolean isSubs, boolean isPlayPass, boolean PromoIntroForAuto) {

        if (billingClient.b()) {
            String typeOfPurchase;

            if(isSubs){
                typeOfPurchase = "subs";
            } else {
                typeOfPurchase = "inapp";
            }

            List<n.b> productList = new ArrayList<>();

            for (String productId : productIds) {
                n.b.a_2 productBuilder = new n.b.a_2();
                productBuilder.a = productId;
                productBuilder.b = typeOfPurchase;

                if ("first_party".equals(typeOfPurchase)) {
                    throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
                } else if (productBuilder.a == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                } else if (productBuilder.b == null) {
                    throw new IllegalArgumentException("Product type must be provided.");
                }

                productList.add(new n.b(productBuilder));
            }

            n.a_2 productDetailsParamsBuilder = new n.a_2();

            if(productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            } else {
                // Verify that only a single product type is specified, excluding play pass products
                Set<String> productTypesSet = new HashSet<>();
                Iterator<n.b> itr = productList.iterator();
                while(itr.hasNext()){
                    n.b product = itr.next();
                    if(!"play_pass_subs".equals(product.b)){
                        productTypesSet.add(product.b);
                    }
                }

                if(productTypesSet.size() > 1) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                } else {
                    productDetailsParamsBuilder.a = h4.z(productList);
                }
            }

            n qpdparams = new n(productDetailsParamsBuilder);

            ProductSyncCallback product_sync_callback = new ProductSyncCallback(this, typeOfPurchase, isPlayPass, PromoIntroForAuto);

            e billing_client_casted = (e) billingClient;

            if(!billing_client_casted.b()){
                product_sync_callback.a(d0.l, new ArrayList<>());
            } else if(!billing_client_casted.p){
                u_2.f("BillingClient", "Querying product details is not supported.");
                product_sync_callback.a(d0.r, new ArrayList<>());
            } else {
                Future future = billing_client_casted.i(new k0(billing_client_casted, qpdparams, product_sync_callback), 30000L, new l0(product_sync_callback), billing_client_casted.e());
                if(future == null){
                    product_sync_callback.a(billing_client_casted.g(), new ArrayList<>());
                }
            }

            return true;
        }

        return false;
    }

    @Keep
    public static String getProductDetailsId(Object productDetails) {
        return ((j)productDetails).c;
    }

    @Keep
    public static long getProductDetailsPriceAmountMicros(Object productDetails) {
        j.a_2 oneTimePurchaseOfferDetails = ((j)productDetails).a();

        if (oneTimePurchaseOfferDetails != null) {
            return oneTimePurchaseOfferDetails.b;
        } else {
            List<j.d_2> subscriptionOfferDetails = ((j)productDetails).i;

            if (subscriptionOfferDetails != null)
                return subscriptionOfferDetails.get(0).b.a.get(0).b; // First pricing phase of the first offer
        }

        return 0L;
    }

    @Keep
    public static String getProductDetailsPriceCurrencyCode(Object productDetails) {
        j.a_2 oneTimePurchaseOfferDetails = ((j)productDetails).a();

        if (oneTimePurchaseOfferDetails != null) {
            return oneTimePurchaseOfferDetails.c;
        } else {
            List<j.d_2> subscriptionOfferDetails = ((j)productDetails).i;

            if (subscriptionOfferDetails != null)
                return subscriptionOfferDetails.get(0).b.a.get(0).c; // First pricing phase of the first offer
        }

        return null;
    }

    @Keep
    public static String getProductDetailsDescription(Object productDetails) {
        return ((j)productDetails).f;
    }

    @Keep
    public static String getProductDetailsTitle(Object productDetails) {
        return ((j)productDetails).e;
    }

    @Keep
    public boolean queryPurchaseProcess(String ProductId) {
        j productDetails = productDetailsMap.get(ProductId);
        if(productDetails != null)
        {
            g.a_2.a_3 paramsBuilder = new g.a_2.a_3();
            paramsBuilder.a = productDetails;

            if (productDetails.a() != null) {
                paramsBuilder.b = productDetails.a().d;
            }

            // Subscriptions take the offer token of their first offer
            if (productDetails.d.equals("subs")) {
                List<j.d_2> subscriptionOfferDetails = productDetails.i;
                if (subscriptionOfferDetails != null)
                    paramsBuilder.b = subscriptionOfferDetails.get(0).a;
            }

            g.b.a_2 updateParamsBuilder = new g.b.a_2();
            updateParamsBuilder.a = true;

            g.a_2[] paramsArray = new g.a_2[1];
            b.C3(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.");
            b.C3(paramsBuilder.b, "offerToken is required for constructing ProductDetailsParams.");
            paramsArray[0] = new g.a_2(paramsBuilder);
            List<g.a_2> paramsAsList = Arrays.asList(paramsArray);
            List<g.a_2> producsDetailsParamsList = new ArrayList<>(paramsAsList);

            boolean hasProducts = !producsDetailsParamsList.isEmpty();
            if (!hasProducts) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }

            final g.a_2 productDetailsParams = producsDetailsParamsList.get(0);

            for (int i = 0; i < producsDetailsParamsList.size(); i++) {
                if (producsDetailsParamsList.get(i) == null) {
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }

                if (i != 0 && !producsDetailsParamsList.get(i).a.d.equals(productDetailsParams.a.d)) {
                    if (!producsDetailsParamsList.get(i).a.d.equals("play_pass_subs")) {
                        throw new IllegalArgumentException("All products should have same ProductType.");
                    }
                }
            }

            String firstProductType = productDetailsParams.a.d;

            String packageNameStr = productDetailsParams.a.b();

            Iterator<g.a_2> iter = producsDetailsParamsList.iterator();
            while (iter.hasNext()) {
                g.a_2 detailParms = iter.next();
                if (!firstProductType.equals("play_pass_subs") && !detailParms.a.d.equals("play_pass_subs")) {
                    String packageName = detailParms.a.b();
                    if (!packageNameStr.equals(packageName)) {
                        throw new IllegalArgumentException("All products must have the same package name.");
                    }
                }
            }

            g billingFlowParams = new g();
            billingFlowParams.a = hasProducts && !(producsDetailsParamsList.get(0)).a.b().isEmpty();
            billingFlowParams.b = null;
            billingFlowParams.c = null;

            // Subscription update parameters: neither an old purchase nor an external transaction id is given
            boolean hasOldPurchaseInfo = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
            boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
            if (hasOldPurchaseInfo && hasExternalTransactionId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            if (!updateParamsBuilder.a && !hasOldPurchaseInfo && !hasExternalTransactionId) {
                throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
            }
            g.b subscriptionUpdateParams = new g.b();
            subscriptionUpdateParams.a = null;
            subscriptionUpdateParams.c = 0;
            subscriptionUpdateParams.b = null;
            billingFlowParams.d = subscriptionUpdateParams;
            billingFlowParams.f = new ArrayList<>();
            billingFlowParams.g = false;
            billingFlowParams.e = h4.z(producsDetailsParamsList);

            d_2 billingClient = this.billingClient;
            Activity activity = this.activity;
            e billingClientImpl = (e) billingClient;
            h_2 billingResult;

            // Every path out of this block sets the result of launching the billing flow.
            launchFlow:
            {
                if (!billingClientImpl.b()) {
                    // Client is not ready: report the failure.
                    billingResult = d0.l;
                    PayUtils.buildPurchaseResponse(2, 2, billingResult);
                    billingClientImpl.f(billingResult);
                } else {
                    ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                    skuDetailsList.addAll(billingFlowParams.f);

                    h4 productDetailsParamsList = billingFlowParams.e;

                    Iterator<SkuDetails> skuIterator = skuDetailsList.iterator();
                    SkuDetails skuDetails = skuIterator.hasNext() ? skuIterator.next() : null;
                    f4 paramsIterator = (f4) productDetailsParamsList.iterator();
                    g.a_2 productParams = (g.a_2) (paramsIterator.hasNext() ? paramsIterator.next() : null);

                    String sku;
                    String productType;

                    if (skuDetails != null) {
                        sku = skuDetails.getSku();
                        productType = skuDetails.getType();
                    } else {
                        j productDetailsOfParams = productParams.a;
                        sku = productDetailsOfParams.c;
                        productType = productDetailsOfParams.d;
                    }

                    if (productType.equals("subs") && !billingClientImpl.h_3) {
                        u_2.f("BillingClient", "Current client doesn't support subscriptions.");
                        billingResult = d0.n;
                        PayUtils.buildPurchaseResponse(9, 2, billingResult);
                        billingClientImpl.f(billingResult);
                    } else {
                        boolean hasExtraParams = billingFlowParams.b != null || billingFlowParams.c != null || billingFlowParams.d.b != null || billingFlowParams.d.c != 0 || billingFlowParams.a || billingFlowParams.g;
                        h_2 failureResult;

                        // Leaving this block means the flow could not be launched.
                        buyIntent:
                        {
                            if (hasExtraParams && !billingClientImpl.j) {
                                u_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                                failureResult = d0.h;
                                PayUtils.buildPurchaseResponse(18, 2, failureResult);
                                billingClientImpl.f(failureResult);
                            } else if (skuDetailsList.size() > 1 && !billingClientImpl.o) {
                                u_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                                failureResult = d0.p;
                                PayUtils.buildPurchaseResponse(19, 2, failureResult);
                                billingClientImpl.f(failureResult);
                            } else if (!productDetailsParamsList.isEmpty() && !billingClientImpl.p) {
                                u_2.f("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                failureResult = d0.r;
                                PayUtils.buildPurchaseResponse(20, 2, failureResult);
                                billingClientImpl.f(failureResult);
                            } else {
                                Future future;
                                if (billingClientImpl.j) {
                                    boolean k = billingClientImpl.k;
                                    boolean q = billingClientImpl.q;
                                    boolean r = billingClientImpl.r;
                                    boolean s = billingClientImpl.s;
                                    boolean t = billingClientImpl.t;
                                    String libraryVersion = billingClientImpl.b_3;

                                    Bundle bundle = new Bundle();
                                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                                    int prorationBehavior = billingFlowParams.d.c;
                                    if (prorationBehavior != 0) {
                                        bundle.putInt("prorationMode", prorationBehavior);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.b)) {
                                        bundle.putString("accountId", billingFlowParams.b);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.c)) {
                                        bundle.putString("obfuscatedProfileId", billingFlowParams.c);
                                    }
                                    if (billingFlowParams.g) {
                                        bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        ArrayList<String> skusToReplace = new ArrayList<>();
                                        skusToReplace.add(null);
                                        bundle.putStringArrayList("skusToReplace", skusToReplace);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.d.a)) {
                                        bundle.putString("oldSkuPurchaseToken", billingFlowParams.d.a);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.d.b)) {
                                        bundle.putString("originalExternalTransactionId", billingFlowParams.d.b);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("paymentsPurchaseParams", null);
                                    }
                                    if (k && r) {
                                        bundle.putBoolean("enablePendingPurchases", true);
                                    }
                                    if (q && s) {
                                        bundle.putBoolean("enablePendingPurchaseForSubscriptions", true);
                                    }
                                    if (t) {
                                        bundle.putBoolean("enableAlternativeBilling", true);
                                    }

                                    if (!skuDetailsList.isEmpty()) {
                                        ArrayList<String> skuDetailsTokenList = new ArrayList<>();
                                        ArrayList<String> offerTokenIdList = new ArrayList<>();
                                        ArrayList<String> offerIdList = new ArrayList<>();
                                        ArrayList<Integer> skuOfferTypeList = new ArrayList<>();
                                        ArrayList<String> skuSerializedDocidList = new ArrayList<>();
                                        boolean hasOfferToken = false;
                                        boolean hasOfferId = false;
                                        boolean hasOfferType = false;
                                        boolean hasSerializedDocid = false;

                                        for (SkuDetails skuDetails1 : skuDetailsList) {
                                            if (!skuDetails1.b.optString("skuDetailsToken").isEmpty()) {
                                                skuDetailsTokenList.add(skuDetails1.b.optString("skuDetailsToken"));
                                            }
                                            String offerIdToken = skuDetails1.b.optString("offerIdToken");
                                            if (offerIdToken.isEmpty()) {
                                                offerIdToken = skuDetails1.b.optString("offer_id_token");
                                            }
                                            String offerId = skuDetails1.b.optString("offer_id");
                                            int offerType = skuDetails1.b.optInt("offer_type");
                                            String serializedDocid = skuDetails1.b.optString("serializedDocid");

                                            offerTokenIdList.add(offerIdToken);
                                            hasOfferToken |= !TextUtils.isEmpty(offerIdToken);
                                            offerIdList.add(offerId);
                                            hasOfferId |= !TextUtils.isEmpty(offerId);
                                            skuOfferTypeList.add(offerType);
                                            hasOfferType |= offerType != 0;
                                            hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                                            skuSerializedDocidList.add(serializedDocid);
                                        }

                                        if (!skuDetailsTokenList.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokenList);
                                        }
                                        if (hasOfferToken) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokenIdList);
                                        }
                                        if (hasOfferId) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIdList);
                                        }
                                        if (hasOfferType) {
                                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", skuOfferTypeList);
                                        }
                                        if (hasSerializedDocid) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", skuSerializedDocidList);
                                        }

                                        if (skuDetailsList.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                            for (int i = 1; i < skuDetailsList.size(); i++) {
                                                additionalSkus.add(skuDetailsList.get(i).getSku());
                                                additionalSkuTypes.add(skuDetailsList.get(i).getType());
                                            }
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    } else {
                                        ArrayList<String> additionalSkus = new ArrayList<>(productDetailsParamsList.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsParamsList.size() - 1);
                                        ArrayList<String> skuDetailsTokenList = new ArrayList<>();
                                        ArrayList<String> offerTokenIdList = new ArrayList<>();
                                        ArrayList<String> skuSerializedDocidList = new ArrayList<>();

                                        for (int i = 0; i < productDetailsParamsList.size(); i++) {
                                            g.a_2 productParams1 = (g.a_2) productDetailsParamsList.get(i);
                                            j productDetails1 = productParams1.a;
                                            if (!productDetails1.g.isEmpty()) {
                                                skuDetailsTokenList.add(productDetails1.g);
                                            }
                                            offerTokenIdList.add(productParams1.b);
                                            if (!TextUtils.isEmpty(productDetails1.h_3)) {
                                                skuSerializedDocidList.add(productDetails1.h_3);
                                            }
                                            if (i > 0) {
                                                additionalSkus.add(((g.a_2) productDetailsParamsList.get(i)).a.c);
                                                additionalSkuTypes.add(((g.a_2) productDetailsParamsList.get(i)).a.d);
                                            }
                                        }

                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokenIdList);
                                        if (!skuDetailsTokenList.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokenList);
                                        }
                                        if (!skuSerializedDocidList.isEmpty()) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", skuSerializedDocidList);
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }

                                    boolean containisOfferTokens = bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST");
                                    if (containisOfferTokens && !billingClientImpl.m) {
                                        failureResult = d0.q;
                                        PayUtils.buildPurchaseResponse(21, 2, failureResult);
                                        billingClientImpl.f(failureResult);
                                        break buyIntent;
                                    }

                                    boolean hasSkuPackageName;
                                    if (skuDetails == null || TextUtils.isEmpty(skuDetails.d())) {
                                        if (productParams != null && !TextUtils.isEmpty(productParams.a.b())) {
                                            bundle.putString("skuPackageName", productParams.a.b());
                                            hasSkuPackageName = true;
                                        } else {
                                            hasSkuPackageName = false;
                                        }
                                    } else {
                                        bundle.putString("skuPackageName", skuDetails.d());
                                        hasSkuPackageName = true;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null);
                                    }

                                    Intent callerIntent = activity.getIntent();
                                    if (callerIntent == null) {
                                        u_2.f("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(callerIntent.getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackageName = callerIntent.getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", proxyPackageName);

                                        try {
                                            String proxyPackageVersion = billingClientImpl.e.getPackageManager().getPackageInfo(proxyPackageName, 0).versionName;
                                            bundle.putString("proxyPackageVersion", proxyPackageVersion);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }

                                    int behaviorFlag = billingClientImpl.p && !productDetailsParamsList.isEmpty() ? 17
                                            : billingClientImpl.n && hasSkuPackageName ? 15
                                            : billingClientImpl.k ? 9 : 6;

                                    future = billingClientImpl.i(new r_2(billingClientImpl, behaviorFlag, sku, productType, billingFlowParams, bundle), 5000L, null, billingClientImpl.c);
                                } else {
                                    future = billingClientImpl.i(new s_2(billingClientImpl, sku, productType), 5000L, null, billingClientImpl.c);
                                }

                                try {
                                    Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode = u_2.a(buyIntentBundle, "BillingClient");
                                    String debugMessage = u_2.d(buyIntentBundle, "BillingClient");

                                    if (responseCode != 0) {
                                        u_2.f("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                        billingResult = new h_2();
                                        billingResult.a = responseCode;
                                        billingResult.b = debugMessage;

                                        PayUtils.buildPurchaseResponse(3, 2, billingResult);
                                        billingClientImpl.f(billingResult);
                                        break launchFlow;
                                    }

                                    Intent newIntent = new Intent(activity, ProxyBillingActivity.class);
                                    PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

                                    newIntent.putExtra("BUY_INTENT", pendingIntent);
                                    activity.startActivity(newIntent); // This is where we actually launch billing flow
                                } catch (CancellationException | TimeoutException cancellationException) {
                                    u_2.g("BillingClient", "Time out while launching billing flow. Try to reconnect", cancellationException);
                                    failureResult = d0.m;

                                    PayUtils.buildPurchaseResponse(4, 2, failureResult);
                                    billingClientImpl.f(failureResult);
                                    break buyIntent;
                                } catch (Exception exception) {
                                    u_2.g("BillingClient", "Exception while launching billing flow. Try to reconnect", exception);
                                    failureResult = d0.l;

                                    PayUtils.buildPurchaseResponse(5, 2, failureResult);
                                    billingClientImpl.f(failureResult);
                                    break buyIntent;
                                }

                                billingResult = d0.k;
                                break launchFlow;
                            }
                        }
                        billingResult = failureResult;
                    }
                }
            }

            if (billingResult.a == 0) {
                return true;
            }

            NativeFinishPurchase(billingHandle, false, ProductId, null, new String[0], billingResult.b);
        } else {
            NativeFinishPurchase(billingHandle, false, ProductId, null, new String[0], "Unknown product id");
        }

        return false;
    }

    @Keep
    public void dispose() {
        if (billingClient != null) {
            billingClient.a();
            billingClient = null;
        }

        billingHandle = 0;
        activity = null;
    }

    public static native void NativeFinishConsume(long billingHandle, boolean success);

    public static native void NativeFinishPurchase(long billingHandle, boolean success, String productId, String purchaseReceipt, String[] purchaseSystemData, String errorMessage);

    public static native void NativeFinishAcknowledge(long billingHandle, boolean success);

    public static native void NativeOnSyncPurchasesFinished(long billingHandle, String[] productIds);

    public static native void NativeOnBillingSetupFinished(long billingHandle);

    public static native void NativeQueryPurchases(long billingHandle, Object[] entitlements);

    public static native void NativeReceiptValidationFinish(long billingHandle, boolean purchaseHistory);
}
