/*
 * Stand-in for ru.rustore.sdk.review.RuStoreReviewManager of the RuStore review SDK, which Maven
 * Central does not serve. No RuStore app is installed here, so the review flow cannot start:
 * requestReviewFlow fails.
 */
package ru.rustore.sdk.review;

import ru.rustore.sdk.core.exception.RuStoreException;
import ru.rustore.sdk.core.tasks.Task;
import ru.rustore.sdk.review.model.ReviewInfo;

public class RuStoreReviewManager {
	public Task<ReviewInfo> requestReviewFlow() {
		return Task.failed(new RuStoreException("RuStore is not installed"));
	}

	public Task<Void> launchReviewFlow(ReviewInfo reviewInfo) {
		return Task.failed(new RuStoreException("RuStore is not installed"));
	}
}
