/*
 * Stand-in for ru.rustore.sdk.review.RuStoreReviewManager of the RuStore review SDK, which Maven
 * Central does not serve. The review flow starts when the RuStore app (ru.vk.store or
 * ru.vk.store.qa) is installed and fails when it is not; no review screen is shown.
 */
package ru.rustore.sdk.review;

import android.content.Context;

import packages.PackageUtils;
import ru.rustore.sdk.core.exception.RuStoreException;
import ru.rustore.sdk.core.tasks.Task;
import ru.rustore.sdk.review.model.ReviewInfo;

public class RuStoreReviewManager {
	private final Context context;

	RuStoreReviewManager(Context context) {
		this.context = context;
	}

	public Task<ReviewInfo> requestReviewFlow() {
		if(PackageUtils.isPackageInstalled(context, "ru.vk.store") || PackageUtils.isPackageInstalled(context, "ru.vk.store.qa"))
			return Task.completed(new ReviewInfo());
		return Task.failed(new RuStoreException("RuStore is not installed"));
	}

	public Task<Void> launchReviewFlow(ReviewInfo reviewInfo) {
		return Task.completed(null);
	}
}
