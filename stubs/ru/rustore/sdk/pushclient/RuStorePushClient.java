/*
 * Stand-in for ru.rustore.sdk.pushclient.RuStorePushClient of the RuStore push SDK, which Maven
 * Central does not serve. Called members only. No RuStore app is installed here: once init() has
 * run, push is unavailable and no token comes; before it, every call throws as the SDK does.
 */
package ru.rustore.sdk.pushclient;

import android.app.Application;

import ru.rustore.sdk.core.exception.RuStoreException;
import ru.rustore.sdk.core.feature.model.FeatureAvailabilityResult;
import ru.rustore.sdk.core.tasks.Task;

public final class RuStorePushClient {
	public static final RuStorePushClient INSTANCE = new RuStorePushClient();
	private volatile boolean initialized;

	public void init(Application application, String projectId) {
		initialized = true;
	}

	private void checkInitialized() {
		if(!initialized)
			throw new IllegalStateException("RuStorePushClient.init() must be called before accessing its methods.");
	}

	public Task<FeatureAvailabilityResult> checkPushAvailability() {
		checkInitialized();
		return Task.completed(new FeatureAvailabilityResult.Unavailable(new RuStoreException("RuStore is not installed")));
	}

	public Task<String> getToken() {
		checkInitialized();
		return Task.failed(new RuStoreException("RuStore is not installed"));
	}
}
