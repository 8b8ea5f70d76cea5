package com.e1c.mobile.rustore;

import android.app.Activity;

import androidx.annotation.Keep;

import app.core2.PendingTask;

import app.notification.NotificationParams;

import reviewerrors.ReviewInternalException;
import reviewerrors.ReviewNetworkException;
import reviewerrors.ReviewRequestException;
import reviewerrors.ReviewTimeoutException;
import reviewerrors.ReviewUnavailableException;

import ru.rustore.sdk.review.model.ReviewInfo;

import app.tasks.Task2;

public class Utils
{
	@Keep
	public static boolean showInputAppRate(Activity activity) {
		boolean result = true;
		try {
			try {
				NotificationParams notificationParams = new NotificationParams(activity.getApplicationContext());
				ReviewInfo reviewInfo = (ReviewInfo) notificationParams.createTaskFlow().awaitResult();
				Task2 task = notificationParams.requestReview(reviewInfo);
				task.addListener(new PendingTask(23), null);
				task.addListener(null, new PendingTask(24));
			}
			catch (ReviewNetworkException | ReviewRequestException | ReviewUnavailableException | ReviewTimeoutException | ReviewInternalException ex) {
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
