/*
 * Starts a Bluetooth device search that reports through BluetoothConnection.discoveryReceiver, and
 * checks an app-op permission by reflection. startDiscovery records the caller's start time. If
 * the adapter is disabled, it asks the UI thread to enable it and blocks on
 * App.activityResultLock. It then registers the receiver and starts discovery.
 * BluetoothConnection.discovering blocks a second concurrent search; it is cleared when
 * startDiscovery returns false, on a SecurityException, or when the receiver sees discovery
 * finish.
 */
package com.e1c.mobile;

import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;

import app.device.BluetoothEnableRunnable;

public abstract class BluetoothScanner {
    public static SocketConnection socket;
    /**
     * AppBroadcastReceiver reads this for every device it reports. It is overwritten on every
     * startDiscovery call, including a call with zero.
     */
    public static long startTime;

    /**
     * Calls AppOpsManager.checkOpNoThrow by reflection with the given op code, this process's uid
     * and the package name, and returns true only for MODE_ALLOWED. If the lookup or the call
     * throws, the method returns true.
     */
    public static boolean hasAppOpPermission(App app, int permission) {
        try {
            AppOpsManager manager = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
            int checkOpNoThrow = ((Integer) AppOpsManager.class.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class).invoke(manager, Integer.valueOf(permission), Integer.valueOf(Process.myUid()), app.getPackageName())).intValue();
            return checkOpNoThrow == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {

        }

        return true;
    }

    static public void startDiscovery(long startTime) throws ConnectionException {
        BluetoothScanner.startTime = startTime;
        // Zero records the time and starts nothing.
        if (startTime == 0) return;

        BroadcastReceiver receiver = BluetoothConnection.discoveryReceiver;
        BluetoothAdapter adapter = BluetoothConnection.adapter;
        if (adapter == null) {
            throw new ConnectionException("BluetoothAdapter is null", 1);
        }
        // discovering marks a running discovery; it is set below and cleared when discovery
        // finishes.
        if (BluetoothConnection.discovering) {
            throw new ConnectionException("Search already running", 2);
        }
        boolean registered = false;
        try {
            if (!adapter.isEnabled()) {
                App.ActivityResultLock state = App.activityResultLock;
                // The lock is armed before the UI thread is asked to enable the adapter.
                state.arm();

                App.sActivity.runOnUiThread(new BluetoothEnableRunnable());
                // await blocks this thread until the lock is released elsewhere. The adapter is
                // then checked again below.
                state.await();
            }
            // An adapter still disabled after the wait fails with the same code 1 as a missing
            // adapter.
            if (!adapter.isEnabled()) {
                throw new ConnectionException("BluetoothAdapter is null", 1);
            }
            // The flag is set before registering, so a concurrent call already sees the search as
            // running.
            BluetoothConnection.discovering = true;

            if (adapter.isDiscovering()) {
                // A discovery that is already in progress is cancelled before the new one starts.
                adapter.cancelDiscovery();
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

            // From API 33, registration passes the exported flag; older versions
            // call registerReceiver directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                App.sActivity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            else
                App.sActivity.registerReceiver(receiver, filter);
            // Tells the catch block whether it must unregister the receiver.
            registered = true;
            // If the adapter refuses to start, the receiver is removed and the flag cleared, but
            // the method still returns normally.
            if (!adapter.startDiscovery()) {
                App.sActivity.unregisterReceiver(receiver);
                BluetoothConnection.discovering = false;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            BluetoothConnection.discovering = false;
            if (registered) {
                App.sActivity.unregisterReceiver(receiver);
            }
            throw new ConnectionException("Need BLUETOOTH permission", 1);
        }
    }

}
