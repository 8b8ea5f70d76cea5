/*
 * Connects to a Bluetooth device by address over an RFCOMM socket and exposes that socket's
 * streams through the SocketConnection interface. connect must succeed before openOutputStream or
 * openInputStream return streams; disconnect closes them and resets the connection. If the adapter
 * is off, connect has it switched on from the UI thread and waits for the outcome. A shared static
 * receiver handles discovery, passing each found imaging-class device to native code with
 * BluetoothScanner.startTime as the cookie and unregistering itself when discovery finishes.
 */
package com.e1c.mobile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.BluetoothEnableRunnable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothConnection implements SocketConnection {
    public static BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    public static boolean discovering = false;
    /**
     * Must be registered on App.sActivity, because it unregisters itself there when discovery
     * finishes.
     */
    public static final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                final BluetoothClass bluetoothClass = device.getBluetoothClass();
                // Devices without a class, or whose major class is not imaging, are ignored.
                if (bluetoothClass != null && bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                    nativeOnPrinterFound(device.getName(), device.getAddress(), BluetoothScanner.startTime);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                App.sActivity.unregisterReceiver(BluetoothConnection.discoveryReceiver);
                // Cleared when discovery ends so a new scan can be started.
                discovering = false;
            }
        }
    };

    public BluetoothConnection(String address) {
        this.address = address;
    };

    public static native void nativeOnPrinterFound(String name, String address, long cookie);

    public BluetoothDevice remoteDevice = null;
    public BluetoothSocket socket = null;
    public String address;

    @Override
    public boolean connect() {
        boolean enabled;
        try {
            if (!adapter.isEnabled()) {
                // The lock is armed before the enable runnable is posted; await then blocks this
                // thread until the lock is released.
                App.ActivityResultLock lock = App.activityResultLock;
                lock.arm();
                App.sActivity.runOnUiThread(new BluetoothEnableRunnable());
                lock.await();
            }
            // Read again after waiting, because the user may have refused to turn Bluetooth on.
            enabled = adapter.isEnabled();
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        }
        if (!enabled) {
            return false;
        }
        try {
            remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
            if (remoteDevice == null) {
                return false;
            }
            UUID BTUID
                    = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
            // Creates an RFCOMM socket to the service with this UUID; connect blocks until it is
            // connected or fails.
            socket = remoteDevice.createRfcommSocketToServiceRecord(BTUID);
            socket.connect();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed socket is closed and cleared, so the stream getters return null and
            // disconnect does nothing.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                socket = null;
            }
            return false;
        }
        return true;
    };

    @Override
    public OutputStream openOutputStream() throws ConnectionException {
        // null means connect has not opened a socket or the connection was closed. Error code
        // 3 means the stream could not be obtained.
        if (socket != null) {
            try {
                return socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
                throw new ConnectionException("Error during getting OutputStream", 3);
            }
        }
        else
            return null;
    };

    @Override
    public InputStream openInputStream() throws ConnectionException {
        if (socket != null) {
            try {
                return socket.getInputStream();
            } catch (IOException e) {
                e.printStackTrace();
                throw new ConnectionException("Error during getting InputStream", 3);
            }
        }
        else
            return null;
    };

    @Override
    public void disconnect() throws ConnectionException {
        try {
            if (socket == null)
                return;
            // Both streams are closed before the socket. On an IOException, error code 6 is raised
            // and the socket field is left set.
            socket.getOutputStream().close();
            socket.getInputStream().close();
            socket.close();
            socket = null;
        } catch (IOException e) {
            e.printStackTrace();
            throw new ConnectionException("Closing connection error", 6);
        }
    };

    @Override
    public boolean equals(Object other) {
        // Compares the devices resolved by connect, not the address strings.
        return (other instanceof BluetoothConnection) &&
                remoteDevice.equals(((BluetoothConnection)other).remoteDevice);
    };
}
