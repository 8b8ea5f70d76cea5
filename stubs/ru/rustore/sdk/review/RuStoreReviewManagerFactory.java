/*
 * Stand-in for ru.rustore.sdk.review.RuStoreReviewManagerFactory of the RuStore review SDK, which
 * Maven Central does not serve.
 */
package ru.rustore.sdk.review;

import android.content.Context;

public final class RuStoreReviewManagerFactory {
	public static final RuStoreReviewManagerFactory INSTANCE = new RuStoreReviewManagerFactory();

	public RuStoreReviewManager create(Context context) {
		return new RuStoreReviewManager(context);
	}
}
