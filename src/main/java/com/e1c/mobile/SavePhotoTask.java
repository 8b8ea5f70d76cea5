/*
 * Encodes a captured frame on a background thread with CaptureRecorder.encodeFrame, then stores
 * the resulting path on the CaptureActivity on the UI thread. If a progress spinner is shown, it
 * also removes the spinner, restores touch input, releases the review, sets a JPEG result with
 * code 0 and finishes the activity.
 */
package com.e1c.mobile;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.Window;
import android.view.WindowManager;

public final class SavePhotoTask extends AsyncTask<Void, Void, String> {
    public final CaptureOptions options;
    public final CaptureActivity activity;
    public final CaptureRecorder processor;
    public final Bitmap bitmap;
    public final byte[] data;

    public SavePhotoTask(CaptureActivity activity, CaptureRecorder processor, Bitmap bitmap, CaptureOptions options, byte[] data) {
        this.activity = activity;
        this.processor = processor;
        this.bitmap = bitmap;
        this.options = options;
        this.data = data;
    }

    @Override
    public String doInBackground(Void... params) {
        return processor.encodeFrame(bitmap, options, data);
    }

    @Override
    public void onPostExecute(String path) {
        // The helper is cleared and the path stored even when there is no spinner, in which case
        // the activity is not finished here.
        activity.captureHelper = null;
        activity.outputPath = path;

        if (activity.progressSpinner != null) {
            Window window = activity.getWindow();
            // Touch input is restored before the spinner is removed.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            activity.rootLayout.removeView(activity.progressSpinner);
            activity.progressSpinner = null;

            activity.releaseReview();

            activity.resultMime = "image/jpeg";
            activity.resultCode = 0;
            activity.finish();
        }
    }
}
