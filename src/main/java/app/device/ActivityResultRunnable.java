/*
 * Launches an activity on behalf of a native caller and parks the caller's callback id in App's
 * fixed array of slots. If the launch fails, it reports a failed, empty result to native code
 * instead.
 */
package app.device;

import android.content.Intent;

import com.e1c.mobile.App;

public final class ActivityResultRunnable implements Runnable {
    public final long callbackId;
    public final Intent intent;

    @Override
    public final void run() {
        long callbackId = this.callbackId;
        Intent intent = this.intent;
        int orientation = App.deviceOrientation;
        try {
            App app = App.sActivity;
            long[] callbackIds = app.callbackIds;
            // unusedIndex is the next slot to fill. For example, slot 3 launches with request code
            // 10003.
            int index = app.unusedIndex;
            callbackIds[index] = callbackId;
            // The request code encodes the slot that holds the native callback
            app.startActivityForResult(intent, index + 10000);
            App current = App.sActivity;
            // The index moves on only after the launch returns, and it wraps at the array's end:
            // with 8 slots, 7 becomes 0. A launch that throws leaves the index where it was.
            current.unusedIndex = (current.unusedIndex + 1) % current.callbackIds.length;
        } catch (Throwable th) {
            System.out.println("error: " + th);
            // Any failure, including a missing target activity, is answered at once with success
            // false and null data, so the callback id still gets a reply.
            App.NativeOnActivityResult(callbackId, false, 0, null, null, null, null, null);
        }
    }

    public ActivityResultRunnable(long callbackId, Intent intent) {
        this.callbackId = callbackId;
        this.intent = intent;
    }
}
