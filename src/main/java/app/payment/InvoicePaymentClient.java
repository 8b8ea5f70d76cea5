/*
 * Sends an invoice payment request and decodes invoice responses. payInvoice gathers device
 * details through collectDeviceInfo and reads loyalty settings from the stored client config. It
 * then turns the PaymentMethod into operation mappings plus method-specific deeplinks or URLs,
 * serialises a PaymentRequest, and hands it to the RequestClient with a PaymentApiCall that
 * decodes the reply as a posted-invoice response. collectDeviceInfo keeps a generated device id in
 * SharedPreferences, so once written the id stays the same across calls.
 */
package app.payment;

import android.content.SharedPreferences;
import android.os.Build;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;

import api.payment.response.GetInvoiceResponse;

import api.AppInfo2;

import clientconfig.ClientConfigProvider;

import device.DeviceInfo;
import device.DeviceInfoMapper;

import encoding.PaymentRequestBodyEncoder;

import info.InfoProvider;
import info.PlatformInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import locale.LocaleInfo;

import logging.LoggerFactory;

import network.RequestClient;

import org.json.JSONException;
import org.json.JSONObject;

import invoice.ByCard;
import invoice.Mobile;
import invoice.PaymentMethod;
import invoice.PaymentOperation;
import invoice.Sbp;
import invoice.TPay;
import invoice.ViaSbolPayLink;
import invoice.WebCardSave;
import invoice.WithLoyalty;

import payment.network.NetworkClientResponse;

import paymentrequest.LoyaltyParams;
import paymentrequest.OperationMapping;
import paymentrequest.OperationType;
import paymentrequest.OperationWhenMappings;
import paymentrequest.PaymentRequest;

import actions.ActionQueue;

import storage.ConfigStorage;

import utils.SubscriptionUtils;

public final class InvoicePaymentClient {
	/**
	 * Beyond the constructor's check, payInvoice only calls getClass() on it; the invoice path is
	 * built inline from a fixed prefix.
	 */
	public final FourDigitCodeValidator invoiceUrlPathProvider;
	public final RequestClient httpClient;
	public final InfoProvider infoProvider;
	public final PaymentRequestBodyEncoder paymentRequestBodyEncoder;
	public final Json json;

	/**
	 * Created here for each client rather than injected; payInvoice submits its call description
	 * to it.
	 */
	public final ActionQueue logger;

	public InvoicePaymentClient(
		FourDigitCodeValidator invoiceUrlPathProvider,
		RequestClient networkClient,
		InfoProvider infoProvider,
		PaymentRequestBodyEncoder paymentRequestBodyEncoder,
		Json json,
		LoggerFactory loggerFactory
	) {
		Intrinsics.checkNotNullParameter(invoiceUrlPathProvider, "invoiceUrlPathProvider");
		Intrinsics.checkNotNullParameter(networkClient, "networkClient");
		Intrinsics.checkNotNullParameter(infoProvider, "infoProvider");
		Intrinsics.checkNotNullParameter(paymentRequestBodyEncoder, "paymentRequestBodyEncoder");
		Intrinsics.checkNotNullParameter(json, "json");
		Intrinsics.checkNotNullParameter(loggerFactory, "loggerFactory");
		this.invoiceUrlPathProvider = invoiceUrlPathProvider;
		this.httpClient = networkClient;
		this.infoProvider = infoProvider;
		this.paymentRequestBodyEncoder = paymentRequestBodyEncoder;
		this.json = json;
		logger = new ActionQueue();
	}

	/**
	 * Each of the first four fields takes the value from the app info, and falls back to a
	 * platform default when the app info or that getter is null. Without app info the last four
	 * fields stay null.
	 */
	public final DeviceInfo collectDeviceInfo() {
		InfoProvider infoProvider = this.infoProvider;
		Intrinsics.checkNotNullParameter(infoProvider, "<this>");
		LocaleInfo locale = infoProvider.locale;
		PlatformInfo platformInfo = infoProvider.platformInfo;
		AppInfo2 appInfo = infoProvider.appInfo;
		String platform;
		if (appInfo == null || (platform = appInfo.getBuildType()) == null) {
			platformInfo.getClass();
			// For example, with no app info the platform is "ANDROID", and the version, model and
			// manufacturer come from android.os.Build.
			platform = "ANDROID";
		}
		String osVersion;
		if (appInfo == null || (osVersion = appInfo.getSdkVersion()) == null) {
			platformInfo.getClass();
			osVersion = Build.VERSION.RELEASE;
		}
		String model;
		if (appInfo == null || (model = appInfo.getToken()) == null) {
			platformInfo.getClass();
			model = Build.MODEL;
		}
		String manufacturer;
		if (appInfo == null || (manufacturer = appInfo.getAppName()) == null) {
			platformInfo.getClass();
			manufacturer = Build.MANUFACTURER;
		}
		SharedPreferences preferences = (SharedPreferences)infoProvider.storage.preferences;
		String missingValue = null;
		// The first call on a fresh install finds no stored id, generates a random UUID and saves
		// it with apply(), which writes asynchronously. Later calls read the same id back.
		String deviceId = preferences.getString("device_id", null);
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
			preferences.edit().putString("device_id", deviceId).apply();
			Intrinsics.checkNotNullExpressionValue(deviceId, "randomUUID().toString()\n\u2026ICE_ID_KEY, it).apply() }");
		}
		String surface = appInfo != null ? appInfo.getSurface() : null;
		String appDeviceId = appInfo != null ? appInfo.getDeviceId() : null;
		locale.getClass();
		String localeName = appInfo != null ? appInfo.getLocale() : null;
		String appVersion = appInfo != null ? appInfo.getVersionName() : missingValue;
		return new DeviceInfo(platform, osVersion, model, manufacturer, deviceId, surface, appDeviceId, localeName, appVersion);
	}

	/**
	 * Parses the answer of the invoice-details request with the invoice JSON serializers. The
	 * trace id of the response meta is the one the request's b3 header carried.
	 */
	public final GetInvoiceResponse parseInvoiceResponse(NetworkClientResponse response) {
		Intrinsics.checkNotNullParameter(response, "response");
		app.invoice.json.InvoiceDetailsJson body = (app.invoice.json.InvoiceDetailsJson) json.decodeFromString(app.invoice.json.InvoiceDetailsJsonSerializer.INSTANCE, response.jsonString);
		String traceHeader = response.request.config.headerValue();
		// Only the part before the first '-' is kept: a header value "abc-def-1" gives "abc", and
		// a value without '-' is used whole.
		int end = traceHeader.indexOf('-');
		return body.toDomain(new request.RequestMeta(end >= 0 ? traceHeader.substring(0, end) : traceHeader));
	}

	public final Object payInvoice(String invoiceId, PaymentMethod paymentMethod, kotlin.coroutines.Continuation continuation) {
		// The description is passed as a lambda, so the string is built only when the lambda is
		// invoked.
		SubscriptionUtils.submit(logger, (Function0) () -> "postInvoice(" + invoiceId + ", " + paymentMethod + ")");
		invoiceUrlPathProvider.getClass();
		Intrinsics.checkNotNullParameter(invoiceId, "invoiceId");
		// A relative path: for invoiceId "42" it is "smartpay/v1/invoices/42".
		String url = "smartpay/v1/invoices/".concat(invoiceId);
		DeviceInfo deviceInfo = collectDeviceInfo();
		PaymentRequestBodyEncoder encoder = paymentRequestBodyEncoder;
		encoder.getClass();
		ClientConfigProvider holder = (ClientConfigProvider)encoder.configProvider;
		holder.getClass();
		ConfigStorage source = holder.storage;
		String noFailUrl = null;
		JSONObject object = null;
		// A config that is not valid JSON is swallowed and leaves object null, so no user uid is
		// taken.
		try {
			String config = source.read();
			object = new JSONObject(config);
		} catch (JSONException e1) {
		}
		String userUid;
		if (object != null) {
			userUid = object.optString("custom_user_uid");
		} else {
			userUid = null;
		}
		JSONObject object1 = null;
		try {
			String config = source.read();
			object1 = new JSONObject(config);
		} catch (JSONException e1) {
		}
		// Loyalty is sent only when the stored config parses and has is_light_mode_enabled set to
		// true. Otherwise userUid is cleared and loyaltyParams ends up null.
		if (object1 != null ? !object1.optBoolean("is_light_mode_enabled") : true) {
			userUid = null;
		}
		LoyaltyParams loyaltyParams = userUid != null ? new LoyaltyParams(userUid) : null;
		// Device fields become query parameters in a mutable copy, which travels inside the
		// PaymentRequest body.
		Map map = MapsKt.toMutableMap(DeviceInfoMapper.toQueryParams(deviceInfo));
		OperationMapping operationMapping;
		List list;
		// Maps the payment method onto operation mappings: most methods give one PAYMENT entry
		// with a fixed code, ByCard and Mobile carry the card id or phone number, and any type not
		// listed throws NoWhenBranchMatchedException.
		if (paymentMethod instanceof ByCard) {
			OperationType type = OperationType.PAYMENT;
			String cardId = ((ByCard)paymentMethod).cardId;
			operationMapping = new OperationMapping(type, "card", cardId);
			list = CollectionsKt.listOf(operationMapping);
		} else if (paymentMethod instanceof ViaSbolPayLink) {
			OperationType type = OperationType.PAYMENT;
			operationMapping = new OperationMapping(type, "app2sbol", "0");
			list = CollectionsKt.listOf(operationMapping);
		} else if (paymentMethod instanceof WebCardSave) {
			// Saving a card adds a second entry of type BINDING: isCardShouldBeSaved true yields
			// [PAYMENT new 0, BINDING add 0], and false yields only the first entry.
			boolean saveCard = ((WebCardSave)paymentMethod).isCardShouldBeSaved;
			OperationType type = OperationType.PAYMENT;
			list = CollectionsKt.listOf(new OperationMapping(type, "new", "0"));
			if (saveCard) {
				OperationType bindingType = OperationType.BINDING;
				list = CollectionsKt.plus((java.util.Collection) list, new OperationMapping(bindingType, "add", "0"));
			}
		} else if (paymentMethod instanceof WithLoyalty) {
			Iterable operations = ((WithLoyalty)paymentMethod).operations;
			// Uses the operations' size when they form a Collection and 10 otherwise, only as the
			// list's initial capacity.
			int capacity = CollectionsKt.collectionSizeOrDefault(operations, 10);
			ArrayList list1 = new ArrayList<>(capacity);
			for (PaymentOperation operation : (Iterable<PaymentOperation>)operations) {
				Intrinsics.checkNotNullParameter(operation, "<this>");
				// One mapping is made per operation, in iteration order, with code and value
				// copied unchanged. A kind whose table entry is not 1 to 4 throws
				// NoWhenBranchMatchedException and aborts the whole payment.
				int operationKind = operation.operation;
				checks.EnumUtils.checkEnumNotNull(operationKind, "<this>");
				OperationType type;
				// Maps the operation kind onto the request's operation type.
				switch (OperationWhenMappings.operationTypes[util.HashUtils.ordinal(operationKind)]) {
					case 1: {
						type = OperationType.PAYMENT;
						break;
					}

					case 2: {
						type = OperationType.PREPARE_PAYMENT;
						break;
					}

					case 3: {
						type = OperationType.PAYMENT_LOYALTY_POINTS;
						break;
					}

					case 4: {
						type = OperationType.RECURRENT_LOYALTY_POINTS;
						break;
					}

					default: {
						throw new NoWhenBranchMatchedException();
					}

				}
				String code = operation.code;
				String value = operation.value;
				list1.add(new OperationMapping(type, code, value));
			}

			list = list1;
		} else {
			if (paymentMethod instanceof Sbp) {
				OperationType type = OperationType.PAYMENT;
				operationMapping = new OperationMapping(type, "sbp", "0");
			} else if (paymentMethod instanceof Mobile) {
				OperationType type = OperationType.PAYMENT;
				String phoneNumber = ((Mobile)paymentMethod).phoneNumber;
				operationMapping = new OperationMapping(type, "mobile_b", phoneNumber);
			} else {
				if (!(paymentMethod instanceof TPay)) {
					throw new NoWhenBranchMatchedException();
				}
				OperationType type = OperationType.PAYMENT;
				operationMapping = new OperationMapping(type, "tinkoff_p", "0");
			}
			list = CollectionsKt.listOf(operationMapping);
		}
		// Only the field matching the method type is filled. An Sbp method sets sbpDeeplink and
		// leaves returnDeepLink, successUrl and failUrl null, while TPay supplies both successUrl
		// and failUrl.
		ViaSbolPayLink sbolLink;
		if (paymentMethod instanceof ViaSbolPayLink) {
			sbolLink = (ViaSbolPayLink)paymentMethod;
		} else {
			sbolLink = null;
		}
		String returnDeepLink = sbolLink != null ? sbolLink.returnDeepLink : null;
		Sbp sbp;
		if (paymentMethod instanceof Sbp) {
			sbp = (Sbp)paymentMethod;
		} else {
			sbp = null;
		}
		String sbpDeeplink = sbp != null ? sbp.deeplink : null;
		boolean isTPay = paymentMethod instanceof TPay;
		TPay tPay;
		if (isTPay) {
			tPay = (TPay)paymentMethod;
		} else {
			tPay = null;
		}
		String successUrl = tPay != null ? tPay.successUrl : null;
		TPay failTPay;
		if (isTPay) {
			failTPay = (TPay)paymentMethod;
		} else {
			failTPay = null;
		}
		// Starts from null, so every method except TPay sends no fail URL.
		String failUrl = noFailUrl;
		if (failTPay != null) {
			failUrl = failTPay.failUrl;
		}
		PaymentRequest request = new PaymentRequest(loyaltyParams, map, list, returnDeepLink, sbpDeeplink, successUrl, failUrl);
		Json jsonConverter = encoder.json;
		// Serialised with the encoder's own Json instance rather than this client's json field,
		// using the serializer that its serializers module resolves for PaymentRequest.
		String body = jsonConverter.encodeToString(SerializersKt.serializer(jsonConverter.getSerializersModule(), Reflection.typeOf(PaymentRequest.class)), request);
		// Variant 2 of PaymentApiCall decodes the reply as PostInvoiceJson with this client's json
		// field.
		PaymentApiCall call = new PaymentApiCall(this, 2);
		return httpClient.request(url, 3, body, call, continuation);
	}

}
