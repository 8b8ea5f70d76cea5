/*
 * Connects a native statistics interface to AppMetrica. start reads the provider settings file
 * and, when an AppMetrica key is found, activates the SDK with sending off. setActive then
 * switches sending on or off, and the post methods forward screens, events and purchases as
 * AppMetrica events and revenue. Several interface methods accept calls but do nothing, and SDK
 * exceptions are swallowed so callers never see them.
 */
package com.e1c.mobile.statistics;

import android.app.Activity;

import androidx.annotation.Keep;

import com.yandex.metrica.Revenue;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Currency;

public class StatisticsAppMetrica {
	public final Activity activity;
	public boolean active;
	public boolean crashReporting;
	
	@Keep
	public StatisticsAppMetrica(Activity activity) {
		this.activity = activity;
		this.active = false;
		this.crashReporting = false;
	}
	
	@Keep
	public boolean isSupported() {
		return true;
	}
	@Keep
	public boolean getActive() {
		return active;
	}
	@Keep
	public void setActive(boolean active, boolean crashReporting) {
		// Acts only when either flag changes. Going from active to inactive flushes buffered
		// events before sending is disabled. crashReporting is only stored here and is not passed
		// to the SDK.
		if(getActive() != active || this.crashReporting != crashReporting) {
			try {
				if(getActive() == true && active == false) {
					YandexMetrica.sendEventsBuffer();
				}
				YandexMetrica.setStatisticsSending(this.activity, active);
			} catch (Exception ex) {
				this.toString();
			}
			// The fields are updated even when the SDK call throws.
			this.active = active;
			this.crashReporting = crashReporting;
		}
	}
	@Keep
	public long getDispatchInterval() {
		return 0;
	}
	@Keep
	public void setDispatchInterval(long dispatchInterval) {
	}
	@Keep
	public void writeLog(int type, String json) {
	}
	@Keep
	public void flush() {
		try {
			YandexMetrica.sendEventsBuffer();
		} catch (Exception ex) {
			this.toString();
		}
	}
	@Keep
	public void postScreen(String screenName) {
		try {
			YandexMetrica.reportEvent(screenName, "");
		} catch (Exception ex) {
			this.toString();
		}
	}
	@Keep
	public void postEvent(String eventName, String label, String value) {
		// For example, label "a" and value "1" give {"label":"a", "value":"1"}.
		String eventValue = "{\"label\":\"" + label + "\", \"value\":\"" + value + "\"}";
		try {
			YandexMetrica.reportEvent(eventName, eventValue);
		} catch (Exception ex) {
			this.toString();
			ex.printStackTrace();
		}
	}
	@Keep
	public void postExtension(String json) {
	}
	@Keep
	public void postPurchasesInformation(String[] purchaseInformation, long count) {
		// Expects exactly six fields: order id, product id, extra info, ISO currency code, price
		// in micros and quantity. For example, price "1990000" with currency "RUB" is 1.99 RUB.
		if(count != 6) {
			return;
		}
		try {
			String order_id = purchaseInformation[0];
			String product_id = purchaseInformation[1];
			String extra_info = purchaseInformation[2];
			String currency = purchaseInformation[3];
			String price = purchaseInformation[4];
			String quantity = purchaseInformation[5];
			
			long revenueInMicros = Long.parseLong(price);
			int quantity_int = Integer.parseInt(quantity);
			Revenue revenue = Revenue.newBuilderWithMicros(
				revenueInMicros,
				Currency.getInstance(currency)
			).withProductID(product_id)
			.withQuantity(quantity_int)
			.withPayload("{\"source\":\"Google Play\"}")
			.build();

			YandexMetrica.reportRevenue(revenue);

		} catch (Exception ex) {
			this.toString();
		}
	}
	@Keep
	public void postApplicationLaunchParameters(String json) {
	}
	@Keep
	public void postErrorInformation(String json, boolean fatal) {
	}

	@Keep
	public void start() {

		// Sending starts off and crash reporting on, regardless of what setActive set earlier, so
		// setActive(true, ...) is needed afterwards to begin sending.
		this.active = false;
		this.crashReporting = true;
		String apiKey = "";
		String tempapiKey = "";

		BufferedReader bufferedReader = null;
		try {
			// A settings file in the app's files directory takes precedence over the copy bundled
			// in assets.
			File file = new File(this.activity.getFilesDir().getAbsolutePath(), "ProviderData/stts_common_settings.dat");
			
			InputStream inputStream;
			if (file.exists()) {
				inputStream = new FileInputStream(file);
				this.toString();
			} else {
				inputStream = this.activity.getAssets().open("ProviderData/stts_common_settings.dat");
				this.toString();
			}
		
			bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			String line;
			boolean isAppMetricaProvider = false;
			while ((line = bufferedReader.readLine()) != null) {
				// Only the first two pieces are used, so "k=b=c" gives value "b". Lines with no
				// text after '=' are skipped.
				String[] keyValue = line.split("=");
				if(keyValue.length < 2) {
					continue;
				}
				String key = keyValue[0].trim();
				String value = keyValue[1].trim();
				// A non-AppMetrica Provider line ends reading with no key, even if an
				// ApplicationKey came before it. With Provider=AppMetrica, reading stops once a
				// key is known, including one seen earlier.
				if(key.equalsIgnoreCase("Provider")) {
					isAppMetricaProvider = value.equalsIgnoreCase("AppMetrica");
					if(isAppMetricaProvider == false) {
						this.toString();
						tempapiKey = ""; // ключ другого провайдера не используем
						break; // дальше нет смысла читать
					}
				} else {
					if(key.equalsIgnoreCase("ApplicationKey")) {
						tempapiKey = value;
					}
				}
				if(isAppMetricaProvider) {
					if(!tempapiKey.isEmpty()) {
						break;
					}
				}
			}
			// When the file has no Provider line, the last ApplicationKey found is used.
			apiKey = tempapiKey;
		
		} catch (Exception ex) {
			// ключ, прочитанный до ошибки, сохраняется
			apiKey = tempapiKey;
			this.toString();
			ex.getMessage();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException ex) {
				}
			}
		}
		
	
		this.toString();
	
		// Without a key the SDK is not activated here.
		if(!apiKey.isEmpty()) {
			try {
				YandexMetricaConfig.Builder build = YandexMetricaConfig.newConfigBuilder(apiKey);
				// Sending starts disabled to match active being false. setStatisticsSending in
				// setActive changes it later.
				build.withStatisticsSending(false).withCrashReporting(this.crashReporting).withLogs().withNativeCrashReporting(this.crashReporting).withLocationTracking(true);
				YandexMetricaConfig config = build.build();
				YandexMetrica.activate(this.activity.getApplicationContext(), config);
			
				YandexMetrica.enableActivityAutoTracking(this.activity.getApplication());
			} catch (Exception ex) {
				this.toString();
				ex.printStackTrace();
			}
		}
	}
}
