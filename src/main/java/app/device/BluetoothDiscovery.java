/*
 * Starts a Bluetooth device scan from the calling thread, using the adapter and the discovery flag
 * held by BluetoothConnection. If the adapter is off, it asks the user on the UI thread to enable
 * it and waits for the answer. It then registers BluetoothConnection's receiver for found-device
 * and discovery-finished events and starts the scan. Failures reach the caller as
 * BluetoothException codes.
 */
package app.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;

import com.e1c.mobile.App;
import com.e1c.mobile.BluetoothConnection;

import java.io.InputStream;
import java.io.OutputStream;

/*
Starts discovery of Bluetooth devices; found devices are reported to the receiver
registered from BluetoothConnection.
 */
public class BluetoothDiscovery {

    public static BluetoothSocketHandle connection;
    public static long timeout;

    /**
     * A timeout of 0 only stores the value and returns without scanning. Code 1 means no adapter,
     * an adapter still off, or a missing permission; code 2 means a scan is already running. If
     * startDiscovery returns false, the receiver is removed and the flag cleared without an
     * exception.
     */
    public static void startDiscovery(long timeout) throws BluetoothException {
        BluetoothDiscovery.timeout = timeout;
        if (timeout != 0) {
            if (BluetoothConnection.adapter == null) {
                throw new BluetoothException("BluetoothAdapter is null", 1);
            } else if (BluetoothConnection.discovering) {
                throw new BluetoothException("Search already running", 2);
            } else {
                boolean registered = false;
                try {
                    if (!BluetoothConnection.adapter.isEnabled()) {
                      App.ActivityResultLock activityResultLock = App.activityResultLock;
                      // The lock is armed before the enable request is posted, and this thread
                      // then waits in await.
                      activityResultLock.arm();
                      App.sActivity.runOnUiThread(new BluetoothEnableRunnable());
                      activityResultLock.await();
                    }
                    // Checked again because the user may decline to enable the adapter.
                    if (!BluetoothConnection.adapter.isEnabled()) {
                      throw new BluetoothException("BluetoothAdapter is null", 1);
                    }
                    // Set before the receiver is registered and the scan is started; both failure
                    // paths below clear it again.
                    BluetoothConnection.discovering = true;
                    if (BluetoothConnection.adapter.isDiscovering()) {
                        BluetoothConnection.adapter.cancelDiscovery();
                    }

                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
                    intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                    App.sActivity.registerReceiver(BluetoothConnection.discoveryReceiver, intentFilter);
                    registered = true;

                    if (!BluetoothConnection.adapter.startDiscovery()) {
                        App.sActivity.unregisterReceiver(BluetoothConnection.discoveryReceiver);
                        BluetoothConnection.discovering = false;
                    }
                } catch (SecurityException e1) {
                    e1.printStackTrace();
                    BluetoothConnection.discovering = false;
                    // registered keeps unregisterReceiver from being called on a receiver that was
                    // never registered, which Android rejects with an IllegalArgumentException.
                    if (registered) {
                        App.sActivity.unregisterReceiver(BluetoothConnection.discoveryReceiver);
                    }
                    throw new BluetoothException("Need BLUETOOTH permission", 1);
                }
            }
        }
    }

    /**
     * Connection handle exposing the streams of an open Bluetooth link, its disconnect and its
     * state.
     */
    public interface BluetoothSocketHandle {

        InputStream getInputStream() throws BluetoothException;

        OutputStream getOutputStream() throws BluetoothException;

        void disconnect() throws BluetoothException;

        boolean isConnected();
    }
}
