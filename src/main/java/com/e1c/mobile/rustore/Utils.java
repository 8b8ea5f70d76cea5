/*
 * Launches the RuStore in-app review flow. It blocks until review info arrives, then starts the
 * flow without waiting for its outcome.
 */
package com.e1c.mobile.rustore;

import android.app.Activity;

import androidx.annotation.Keep;

import ru.rustore.sdk.core.exception.RuStoreException;
import ru.rustore.sdk.core.tasks.Task;
import ru.rustore.sdk.review.RuStoreReviewManager;
import ru.rustore.sdk.review.RuStoreReviewManagerFactory;
import ru.rustore.sdk.review.model.ReviewInfo;

public class Utils
{
	@Keep
	public static boolean showInputAppRate(Activity activity) {
		boolean result = true;
		try {
			try {
				RuStoreReviewManager reviewManager = RuStoreReviewManagerFactory.INSTANCE.create(activity.getApplicationContext());
				ReviewInfo reviewInfo = reviewManager.requestReviewFlow().await();
				Task<Void> task = reviewManager.launchReviewFlow(reviewInfo);
				task.addOnSuccessListener(unused -> {});
				task.addOnFailureListener(error -> {});
			}
			catch (RuStoreException ex) {
				// Only a RuStoreException gives false. Any other throwable is logged and still
				// returns true, and so does a flow that fails after launch.
				result = false;
				ex.getMessage();
				ex.printStackTrace();
			}

		} catch (Throwable ex) {
			ex.getMessage();
			ex.printStackTrace();
		}

		return result;
	}
	
}
