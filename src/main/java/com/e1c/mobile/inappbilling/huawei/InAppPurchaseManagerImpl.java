/*
 * Bridges a native in-app purchase layer to the HMS IAP client on Android: the native side calls
 * the @Keep methods, and results flow back through the static Native* callbacks with the
 * nativeContext handle. The constructor checks the store environment and sets ready; syncPurchases
 * then fills productDetailsById, which purchasing and listing rely on. A purchase starts in
 * queryPurchaseProcess, which publishes this object in the static instance so the static
 * onActivityResult can finish it when the store activity returns. Owned purchases are kept in a
 * private SharedPreferences file keyed by product id, holding purchase JSON followed by its
 * signature; acknowledge, consume, receipt and ownership queries all read that file.
 */
package com.e1c.mobile.inappbilling.huawei;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import androidx.annotation.Keep;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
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

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import iap.ProductDetails;
import iap.PurchaseRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseManagerImpl {
	/**
	 * Product id to store details; filled only by syncPurchases, so a product must be synced
	 * before it can be listed or bought.
	 */
	public final HashMap<String, ProductDetails> productDetailsById = new HashMap<>();
	/**
	 * Owned-purchase records fetched by validatePurchaseReceiptOld; compared against
	 * lastPurchaseData by hasValidatedPurchase and emptied after a purchase returns with code 0.
	 */
	public final ArrayList<PurchaseRecord> validatedPurchases = new ArrayList<>();
	/**
	 * Set by the isEnvReady callbacks; syncPurchases and queryPurchaseProcess refuse to work while
	 * it is false.
	 */
	public boolean ready;
	/**
	 * Opaque handle passed back unchanged to every native callback; dispose sets it to 0.
	 */
	public long nativeContext;
	public Activity activity;
	public IapClient iapClient;
	/**
	 * Product id to purchase JSON with its signature appended; presence of a key is how this class
	 * decides a product is owned.
	 */
	public SharedPreferences purchasePreferences;
	/**
	 * Purchase parsed from the receipt given to validatePurchaseReceiptOld, matched by
	 * hasValidatedPurchase.
	 */
	public InAppPurchaseData lastPurchaseData;

	public static native void NativeOnBillingSetupFinished(long nativeContext);

	public static native void NativeQueryPurchases(long nativeContext, Object[] productDetails);

	public static native void NativeOnSyncPurchasesFinished(long nativeContext, String[] purchasedProductIds);

	public static native void NativeReceiptValidationFinish(long nativeContext, boolean success);

	/**
	 * additionalParams is a flat array of alternating keys and values, for example "ProductId",
	 * "gold" as two entries.
	 */
	public static native void NativeFinishPurchase(
		long nativeContext,
		boolean success,
		String productId,
		String receipt,
		String[] additionalParams,
		String errorMessage
	);
	public static native void NativeFinishAcknowledge(long nativeContext, boolean success);
	public static native void NativeFinishConsume(long nativeContext, boolean success);

	/**
	 * Set only while a purchase intent is running so the static onActivityResult can reach this
	 * manager; cleared when that result is handled or on dispose.
	 */
	public static InAppPurchaseManagerImpl instance;

	// region Helpful methods

	public static boolean verifySignature(String receipt, String signature, String key) {
		// Any exception, such as a null or malformed key, bad Base64 or an unverifiable signature,
		// leaves this false.
		boolean result = false;

		try {
			// The key is Base64 text of an X.509 SubjectPublicKeyInfo RSA public key, such as the
			// string resource read by getPubKeyFromRes.
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			byte[] decodedKey = Base64.decode(key, Base64.DEFAULT);
			PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));

			Signature verification = Signature.getInstance("SHA256WithRSA");
			verification.initVerify(publicKey);
			// The signature covers the UTF-8 bytes of the exact purchase JSON text, so any
			// re-serialization of the receipt would fail verification.
			verification.update(receipt.getBytes(StandardCharsets.UTF_8));

			result = verification.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns null instead of throwing when the text is not valid purchase JSON; callers test for
	 * null.
	 */
	public static InAppPurchaseData parseInAppPurchaseData(String purchaseData) {
		InAppPurchaseData data = null;

		try {
			data = new InAppPurchaseData(purchaseData);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * True when a fetched owned purchase has the same product id, purchase token and purchase time
	 * as lastPurchaseData; false if either side is missing.
	 */
	public final boolean hasValidatedPurchase() {
		if (validatedPurchases.isEmpty() || lastPurchaseData == null) {
			return false;
		}

		for (PurchaseRecord validatedPurchase : validatedPurchases) {
			if (validatedPurchase.productId.compareTo(lastPurchaseData.getProductId()) == 0
					&& validatedPurchase.purchaseToken.compareTo(lastPurchaseData.getPurchaseToken()) == 0
					&& validatedPurchase.purchaseTime == lastPurchaseData.getPurchaseTime()) {
				return true;
			}
		}

		return false;
	}

	// endregion

	// region Methods for InAppBillingManager class

	@Keep
	public InAppPurchaseManagerImpl(long nativeContext, Activity activity) {
		this.nativeContext = nativeContext;
		this.activity = activity;
		// Per-app preferences file, e.g. "com.example.app_ownedPurchasesInfo" for package
		// com.example.app.
		purchasePreferences = activity.getSharedPreferences(activity.getApplicationContext().getPackageName() + "_ownedPurchasesInfo", Context.MODE_PRIVATE);

		iapClient = Iap.getIapClient(activity);
		// We first should proceed to check environment
		iapClient.isEnvReady()
				.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
					@Override
					public void onSuccess(IsEnvReadyResult result) {
						ready = true;
						NativeOnBillingSetupFinished(InAppPurchaseManagerImpl.this.nativeContext);
					}
				})
				.addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception e) {
						// Setup is still reported as finished on failure; native code learns the
						// outcome through purchasesSupported.
						ready = false;
						NativeOnBillingSetupFinished(InAppPurchaseManagerImpl.this.nativeContext);
					}
				});
	}

	@Keep
	public static boolean onActivityResult(int requestCode, Intent data) {
		InAppPurchaseManagerImpl localInAppBillingManager = InAppPurchaseManagerImpl.instance;
		// Proceed only when activity is ready and request is purchase (15001)
		if (localInAppBillingManager == null || requestCode != 15001) {
			return false;
		}

		String productId = "";
		String receipt = null;
		String[] additionalInfo = {};
		String errorMessage = null;
		boolean success = false;

		// A null intent skips parsing and reports failure with an empty product id and no message.
		if (data != null) {
			// Extract purchase result info from the intent data
			IapClient iapClient = Iap.getIapClient(localInAppBillingManager.activity);
			PurchaseResultInfo purchaseResultInfo = iapClient.parsePurchaseResultInfoFromIntent(data);
			if (purchaseResultInfo.getInAppPurchaseData() != null) {
				try {
					JSONObject purchaseData = new JSONObject(purchaseResultInfo.getInAppPurchaseData());
					// orderId, productId and purchaseState are read by key; a missing key throws
					// JSONException and lands in the catch below.
					String transactionId = purchaseData.get("orderId").toString();

					productId = purchaseData.get("productId").toString();
					int purchaseState = Integer.parseInt(purchaseData.get("purchaseState").toString());

					switch (purchaseResultInfo.getReturnCode()) {
						// Purchase request succeeded
						case 0:
							// A new purchase invalidates earlier owned-purchase lookups, so
							// validatePurchaseReceiptOld will fetch fresh records on its next
							// call.
							localInAppBillingManager.validatedPurchases.clear();
							// Check if purchase is purchased and its data is signed by the store
							success = (purchaseState == InAppPurchaseData.PurchaseState.PURCHASED);
							// Verification runs only when the state is PURCHASED; a missing key
							// resource makes verification fail and the purchase is reported as
							// failed.
							if (success && !verifySignature(
									purchaseResultInfo.getInAppPurchaseData(),
									purchaseResultInfo.getInAppDataSignature(),
									localInAppBillingManager.getPubKeyFromRes())) {
								success = false;
								errorMessage = "Purchase signature verification failed.";
							}
							if (success) {
								SharedPreferences.Editor purchasePreferencesEditor = localInAppBillingManager.purchasePreferences.edit();
								String sign = purchaseResultInfo.getInAppDataSignature();
								String signWithData = purchaseResultInfo.getInAppPurchaseData() + sign;
								// Stores data plus signature under the product id so
								// purchaseIsPurchased, getPurchaseReceipt and queryConsumeProcess
								// can find it later.
								purchasePreferencesEditor.putString(productId, signWithData);
								purchasePreferencesEditor.commit();

								ProductDetails productDetails = localInAppBillingManager.productDetailsById.get(productId);
								// Builds the flat key/value list that native code receives;
								// PaymentQuantity is sent as an empty value.
								ArrayList<String> params = new ArrayList<>();
								params.add("TransactionId");
								params.add(transactionId);
								params.add("ProductId");
								params.add(productId);
								params.add("LocalizedTitle");
								params.add(productDetails.productName);
								params.add("CurrencyCode");
								params.add(productDetails.currency);
								params.add("ProductPrice");
								params.add(productDetails.price);
								params.add("PaymentQuantity");
								params.add("");
								additionalInfo = params.toArray(new String[0]);
							}

							// The receipt is set for every return code 0, even when success is
							// false, and has the same data-plus-signature form as the stored
							// entry.
							receipt = purchaseResultInfo.getInAppPurchaseData() + purchaseResultInfo.getInAppDataSignature();
							break;

						default:
							errorMessage = purchaseResultInfo.getErrMsg();
							break;
					}
				} catch (Throwable e) {
					// Any exception while handling the result turns the outcome into a failure
					// carrying the exception message, with no product id or receipt.
					e.printStackTrace();
					productId = "";
					receipt = null;
					success = false;
					errorMessage = e.getMessage();
				}
			} else {
				success = false;
				errorMessage = purchaseResultInfo.getErrMsg();
			}
		}

		NativeFinishPurchase(localInAppBillingManager.nativeContext, success, productId, receipt, additionalInfo, errorMessage);
		// Clears the static reference so a later result with the same request code is not handled
		// by this manager.
		InAppPurchaseManagerImpl.instance = null;

		return true;
	}

	@Keep
	public boolean connectedToInternet() {
		// Checks only the currently active network; no active network counts as disconnected.
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		boolean isConnected = false;
		if (networkInfo != null && networkInfo.isConnected()) {
			isConnected = true;
		}

		return isConnected;
	}

	@Keep
	public void dispose() {
		// After this, every method that uses activity or iapClient will fail, so native code must
		// not call into the object again.
		this.ready = false;

		this.iapClient = null;
		this.nativeContext = 0;
		this.activity = null;

		instance = null;
	}

	@Keep
	public void getPurchasesList(boolean onlyAvailableProducts, String[] productIdentifiers) {
		List<ProductDetails> productDetails = new ArrayList<>();
		for (String productIdentifier : productIdentifiers) {
			if (onlyAvailableProducts && purchasePreferences.contains(productIdentifier)) {
				continue;
			}
			ProductDetails productDetailsEntry = this.productDetailsById.get(productIdentifier);
			if (productDetailsEntry != null) {
				productDetails.add(productDetailsEntry);
			}
		}

		// The array may be empty when nothing matched; native code still gets the callback.
		NativeQueryPurchases(nativeContext, productDetails.toArray(new ProductDetails[productDetails.size()]));
	}

	@Keep
	public boolean checkAcknowledged(String productIdentifier) {
		return true;
	}

	@Keep
	public boolean purchaseIsPurchased(String productIdentifier) {
		// Ownership is judged only from the local preferences file, not from the store.
		return purchasePreferences.contains(productIdentifier);
	}

	@SuppressLint("ApplySharedPref")
	@Keep
	public boolean syncPurchases(String[] productIds, boolean subscriptions, boolean inapps, boolean unapps) {
		if (!ready) {
			return false;
		}

		ProductInfoReq productInfoReq = new ProductInfoReq();
		List<String> productIdList = Arrays.asList(productIds);

		// Subscription sync reports the ids the store returned details for, so ids unknown to the
		// store are left out of the callback.
		if (subscriptions) {
			productInfoReq.setPriceType(IapClient.PriceType.IN_APP_SUBSCRIPTION);
			productInfoReq.setProductIds(productIdList);
			iapClient.obtainProductInfo(productInfoReq).addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
				@Override
				public void onSuccess(ProductInfoResult productInfoResult) {
					List<String> purchasedProductIds = new ArrayList<>();
					for (ProductInfo product : productInfoResult.getProductInfoList()) {
						purchasedProductIds.add(product.getProductId());
						productDetailsById.put(product.getProductId(), new ProductDetails(product));
					}

					NativeOnSyncPurchasesFinished(nativeContext, purchasedProductIds.toArray(new String[purchasedProductIds.size()]));
				}
			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception e) {
					// A failed query reports an empty id list rather than an error.
					NativeOnSyncPurchasesFinished(nativeContext, (new String[] {}));
				}
			});
		} else {
			// Number of requests still pending: consumables and non-consumables
			final int[] other = {2};
			for (int type = 0; type < 2; type++) {
				// Price types 0 and 1 are the consumable and non-consumable types, per the counter
				// comment above.
				productInfoReq.setPriceType(type);
				productInfoReq.setProductIds(productIdList);
				iapClient.obtainProductInfo(productInfoReq).addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
					@Override
					public void onSuccess(ProductInfoResult productInfoResult) {
						for (ProductInfo product : productInfoResult.getProductInfoList()) {
							productDetailsById.put(product.getProductId(), new ProductDetails(product));
						}
						other[0]--;
						if (other[0] == 0) {
							// Unlike the subscription branch, this completion sends an empty id
							// list; the fetched details are used only through productDetailsById.
							NativeOnSyncPurchasesFinished(nativeContext, new String[] {});
						}
					}
				}).addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception e) {
						other[0]--;
						if (other[0] == 0) {
							NativeOnSyncPurchasesFinished(nativeContext, new String[] {});
						}
					}
				});
			}
		}

		return true;
	}

	@Keep
	public boolean purchasesSupported() {
		return ready;
	}

	@SuppressLint("ApplySharedPref")
	@Keep
	public boolean queryAcknowledgeProcess(String productIdentifier) {
		// Acknowledgement is answered locally: a stored purchase is reported acknowledged at once
		// without a store request.
		if (!purchasePreferences.contains(productIdentifier)) {
			return false;
		}

		NativeFinishAcknowledge(nativeContext, true);
		return true;
	}

	@SuppressLint("ApplySharedPref")
	@Keep
	public boolean queryConsumeProcess(String productIdentifier) {
		// Returns false without a callback when no purchase is stored; otherwise
		// NativeFinishConsume reports the outcome later.
		if (!purchasePreferences.contains(productIdentifier)) {
			return false;
		}

		// Construct the consumption request.
		ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();

		String receipt = purchasePreferences.getString(productIdentifier, null);
		// The token comes from the stored data-plus-signature entry written by onActivityResult.
		InAppPurchaseData purchaseData = parseInAppPurchaseData(receipt);
		req.setPurchaseToken(purchaseData.getPurchaseToken());

		Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity).consumeOwnedPurchase(req);

		task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
			@Override
			public void onSuccess(ConsumeOwnedPurchaseResult result) {
				SharedPreferences.Editor purchasePreferencesEditor = purchasePreferences.edit();
				// Removing the entry makes the product count as not owned again, so it can be
				// listed as available and bought again.
				purchasePreferencesEditor.remove(productIdentifier);
				purchasePreferencesEditor.commit();

				NativeFinishConsume(nativeContext, true);
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				NativeFinishConsume(nativeContext, false);
			}
		});

		return true;
	}

	@Keep
	public boolean queryPurchaseProcess(String productIdentifier) {
		if (!ready) {
			NativeFinishPurchase(
					nativeContext,
					false,
					productIdentifier,
					null,
					(new String[] {}),
					"Iap environment is not ready."
			);

			return false;
		}

		ProductDetails productDetails = productDetailsById.get(productIdentifier);
		if (productDetails != null) {
			PurchaseIntentReq purchaseIntentReq = new PurchaseIntentReq();
			purchaseIntentReq.setProductId(productDetails.productId);
			purchaseIntentReq.setPriceType(productDetails.priceType);
			Iap.getIapClient(activity).createPurchaseIntent(purchaseIntentReq)
				.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
					@Override
					public void onSuccess(PurchaseIntentResult purchaseIntentResult) {
						// Published before launching the store UI so onActivityResult can find
						// this manager when the result arrives.
						instance = InAppPurchaseManagerImpl.this;

						Status status = purchaseIntentResult.getStatus();
						if (status.hasResolution()) {
							try {
								// The request code 15001 is what onActivityResult checks for.
								status.startResolutionForResult(activity, 15001);
							} catch (IntentSender.SendIntentException exp) {
							}
						} else {
							NativeFinishPurchase(
									nativeContext,
									false,
									productIdentifier,
									null,
									new String[0],
									"Purchase failed."
							);
						}
					}
				})
				.addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception e) {
						// Only store API errors are inspected for the already-owned case; other
						// exceptions are reported as a plain failure.
						if (e instanceof IapApiException) {
							IapApiException apiException = (IapApiException) e;
							int returnCode = apiException.getStatusCode();

							if (returnCode == OrderStatusCode.ORDER_PRODUCT_OWNED && productDetails.priceType != IapClient.PriceType.IN_APP_SUBSCRIPTION) {
								// For an owned consumable or non-consumable, success is false and
								// there is no receipt, but the params carry a synthetic
								// transaction id, e.g. "restoredgold" for product "gold".
								NativeFinishPurchase(
										nativeContext,
										false,
										productIdentifier,
										null,
										(new String[]{
												"TransactionId",
												"restored" + productIdentifier,
												"ProductId",
												productIdentifier,
												"LocalizedTitle",
												productDetails.productName,
												"CurrencyCode",
												productDetails.currency,
												"ProductPrice",
												productDetails.price,
												"PaymentQuantity",
												""
										}),
										null
								);
							} else if (returnCode == OrderStatusCode.ORDER_PRODUCT_OWNED && productDetails.priceType == IapClient.PriceType.IN_APP_SUBSCRIPTION) {
								// For an owned subscription the store's owned-subscription list is
								// fetched to report it as purchased instead.
								OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
								ownedPurchasesReq.setPriceType(IapClient.PriceType.IN_APP_SUBSCRIPTION);

								Task<OwnedPurchasesResult> task = iapClient.obtainOwnedPurchases(ownedPurchasesReq);
								task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
									@Override
									public void onSuccess(OwnedPurchasesResult result) {
										boolean productFound = false;

										// Sanity checks
										if (result != null && result.getInAppPurchaseDataList() != null) {
											// Entries that fail to parse or belong to another
											// product are skipped; each matching entry in
											// PURCHASED state sends its own success callback.
											for (String inAppPurchaseData : result.getInAppPurchaseDataList()) {
												InAppPurchaseData purchaseData = parseInAppPurchaseData(inAppPurchaseData);
												if (purchaseData == null) {
													continue;
												} else if (purchaseData.getProductId().compareTo(productIdentifier) != 0) {
													continue;
												}

												if (purchaseData.getPurchaseState() == InAppPurchaseData.PurchaseState.PURCHASED) {
													productFound = true;
													// The receipt here is the purchase JSON followed by
													// the subscription id rather than a signature.
													NativeFinishPurchase(
															nativeContext,
															true,
															productIdentifier,
															inAppPurchaseData + purchaseData.getSubscriptionId(),
															new String[]{
																	"TransactionId",
																	purchaseData.getOrderID(),
																	"ProductId",
																	productIdentifier,
																	"LocalizedTitle",
																	productDetails.productName,
																	"CurrencyCode",
																	productDetails.currency,
																	"ProductPrice",
																	productDetails.price,
																	"PaymentQuantity",
																	""
															},
															null
													);
												}
											}
										}

										// Owned, but no matching purchased record was returned:
										// reported as failure with no message.
										if (!productFound) {
											NativeFinishPurchase(
													nativeContext,
													false,
													productIdentifier,
													null,
													(new String[]{}),
													null
											);
										}
									}
								}).addOnFailureListener(new OnFailureListener() {
									@Override
									public void onFailure(Exception e) {
										NativeFinishPurchase(
												nativeContext,
												false,
												productIdentifier,
												null,
												(new String[]{}),
												"An exception occurred while query product already owned."
										);
									}
								});
							} else {
								NativeFinishPurchase(
										nativeContext,
										false,
										productIdentifier,
										null,
										(new String[]{}),
										"Purchase failed."
								);
							}
						} else {
							NativeFinishPurchase(
									nativeContext,
									false,
									productIdentifier,
									null,
									(new String[]{}),
									"Purchase failed."
							);
						}
					}
				});

			return true;
		} else {
			InAppPurchaseManagerImpl.NativeFinishPurchase(
					nativeContext,
					false,
					productIdentifier,
					null,
					(new String[] {}),
					"Unknown product id"
			);

			return false;
		}
	}

	@Keep
	public Object getReceiptData(String productIdentifier) {
		// Parses the given string as purchase JSON and returns the InAppPurchaseData, or null if
		// it does not parse.
		return parseInAppPurchaseData(productIdentifier);
	}

	@Keep
	public String getPubKeyFromRes() {
		// Load the huawei_inapps_key string resource
		Resources resources = activity.getResources();
		int resId = resources.getIdentifier("huawei_inapps_key", "string", activity.getPackageName());
		String key = null;
		if (resId != 0) {
			try {
				key = resources.getString(resId);
			} catch (Resources.NotFoundException exception) {
			}
		}

		return key;
	}

	@Keep
	public boolean validatePurchaseReceipt(String receipt, String publicKey) {
		String purchaseData = null;
		String purchaseSignature = null;
		boolean success = false;
		try {
			JSONObject receiptObj = new JSONObject(receipt);
			purchaseData = receiptObj.toString();
			// The signature is taken as everything after the first purchaseData.length()
			// characters of the receipt.
			purchaseSignature = receipt.substring(purchaseData.length());
			success = verifySignature(purchaseData, purchaseSignature, publicKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return success;
	}

	@Keep
	public void validatePurchaseReceiptOld(String reciept) {
		if (validatedPurchases.isEmpty()) {
			lastPurchaseData = parseInAppPurchaseData(reciept);

			// An unparsable receipt or a product not yet synced is reported as not validated.
			if (lastPurchaseData != null) {
				ProductDetails productDetails = productDetailsById.get(lastPurchaseData.getProductId());
				if (productDetails != null) {
					OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
					ownedPurchasesReq.setPriceType(productDetails.priceType);
					Task<OwnedPurchasesResult> task;
					// Consumables and non-consumables query currently owned purchases; any other
					// price type, such as subscriptions, queries the purchase history instead.
					switch (productDetails.priceType) {
						case IapClient.PriceType.IN_APP_CONSUMABLE:
						case IapClient.PriceType.IN_APP_NONCONSUMABLE:
							task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq);
							break;
						default:
							task = Iap.getIapClient(activity).obtainOwnedPurchaseRecord(ownedPurchasesReq);
					}

					task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
						@Override
						public void onSuccess(OwnedPurchasesResult result) {
							// Sanity checks
							if (result != null && result.getInAppPurchaseDataList() != null) {
								try {
									// A parse error stops adding records at that entry; records
									// added before it stay in the list.
									for (String inAppPurchaseData : result.getInAppPurchaseDataList()) {
										JSONObject purchaseDataJson = new JSONObject(inAppPurchaseData);
										validatedPurchases.add(new PurchaseRecord(new InAppPurchaseData(inAppPurchaseData)));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							// Validation succeeds only if one of the fetched records matches
							// lastPurchaseData by id, token and time.
							NativeReceiptValidationFinish(nativeContext, hasValidatedPurchase());
						}
					}).addOnFailureListener(new OnFailureListener() {
						@Override
						public void onFailure(Exception e) {
							NativeReceiptValidationFinish(nativeContext, false);
						}
					});
				} else {
					NativeReceiptValidationFinish(nativeContext, false);
				}
			} else {
				NativeReceiptValidationFinish(nativeContext, false);
			}
		} else {
			NativeReceiptValidationFinish(nativeContext, hasValidatedPurchase());
		}
	}

	@Keep
	public String getPurchaseReceipt(String productIdentifier) {
		// Returns the stored purchase JSON plus signature, or an empty string when the product is
		// not stored as owned.
		return purchasePreferences.getString(productIdentifier, "");
	}
	// endregion

	// region Methods for InAppPurchase classes
	@Keep
	public static String getProductDetailsId(Object productDetails) {
		return ((ProductDetails)productDetails).productId;
	}

	@Keep
	public static String getProductDetailsDescription(Object productDetails) {
		return ((ProductDetails)productDetails).productDesc;
	}

	@Keep
	public static String getProductDetailsTitle(Object productDetails) {
		return ((ProductDetails)productDetails).productName;
	}

	@Keep
	public static long getProductDetailsPriceAmountMicros(Object productDetails) {
		return ((ProductDetails)productDetails).microsPrice;
	}

	@Keep
	public static String getProductDetailsPriceCurrencyCode(Object productDetails) {
		return ((ProductDetails)productDetails).currency;
	}

	@Keep
	public static String getPurchaseOrderId(Object purchase) {
		return ((InAppPurchaseData)purchase).getOrderID();
	}

	@Keep
	public String getPurchasePackageName(Object purchase) {
		return ((InAppPurchaseData)purchase).getPackageName();
	}

	@Keep
	public static String [] getPurchaseProductIds(Object purchase) {
		// A purchase holds a single product, so the array always has exactly one element.
		String id = ((InAppPurchaseData)purchase).getProductId();
		return new String[] { id };
	}

	@Keep
	public static int getPurchaseState(Object purchase) {
		return ((InAppPurchaseData)purchase).getPurchaseState();
	}

	@Keep
	public static long getPurchaseTime(Object purchase) {
		return ((InAppPurchaseData)purchase).getPurchaseTime();
	}

	@Keep
	public static String getPurchaseToken(Object purchase) {
		return ((InAppPurchaseData)purchase).getPurchaseToken();
	}

	@Keep
	public static boolean isPurchaseAutoRenewing(Object purchase) {
		return ((InAppPurchaseData)purchase).isAutoRenewing();
	}
	// endregion

	// region
	@Keep
	public static boolean checkServices(Activity activity) {
		int status = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(activity);
		return status == ConnectionResult.SUCCESS;
	}
	// endregion
}
