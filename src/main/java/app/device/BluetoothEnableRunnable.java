/*
 * Asks the system to let the user turn Bluetooth on, as an activity result with request code 2000.
 * If no activity handles the request, it signals App.activityResultLock straight away instead.
 */
package app.device;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.e1c.mobile.App;

public final class BluetoothEnableRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            App.sActivity.startActivityForResult(intent, 2000);
        } catch (ActivityNotFoundException e) {
            App.activityResultLock.signal();
        }
    }
}
