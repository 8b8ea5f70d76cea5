/*
 * One receiver class serves three broadcast streams, picked by the mode fixed at construction:
 * Bluetooth discovery events, SMS-sent confirmations, and finished downloads. Discovery events
 * pass found imaging devices to native code, and the finished event ends the search by
 * unregistering BluetoothConnection.discoveryReceiver. An SMS confirmation sends the next part. A
 * download event removes its id from App.downloadIds and notifies native code.
 */
package com.e1c.mobile;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public final class AppBroadcastReceiver extends BroadcastReceiver {
    /**
     * Set once in the constructor: 0 handles discovery, 1 handles SMS results, and any other value
     * handles download completion.
     */
    public final int mode;

    public AppBroadcastReceiver(int mode) {
        this.mode = mode;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        switch (mode) {
        case 0:
            String action = arg1.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = (BluetoothDevice) arg1.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only devices in the imaging major class are reported to nativeOnPrinterFound.
                if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                    String name = device.getName();
                    String mac = device.getAddress();
                    // The start time recorded by BluetoothScanner.startDiscovery is passed with
                    // every device found.
                    BluetoothConnection.nativeOnPrinterFound(name, mac, BluetoothScanner.startTime);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Unregistering and clearing discovering let startDiscovery run again.
                App.sActivity.unregisterReceiver(BluetoothConnection.discoveryReceiver);
                BluetoothConnection.discovering = false;
            }
            break;
        case 1:
            // Only a successful SMS_SENT broadcast moves on to the next part, so a failed send
            // stops the chain here.
            if (getResultCode() != Activity.RESULT_OK || !"SMS_SENT".equals(arg1.getAction()))
                break;

            String[] incomingNumbers = arg1.getStringArrayExtra("SMS_NUMBERS");
            String incomingText = arg1.getStringExtra("SMS_TEXT");
            // The index defaults to 0 when the extra is missing.
            int incomingIdx = arg1.getIntExtra("SMS_INDEX", 0);

            TelephonyToolsImpl.sendSmsPart(incomingNumbers, incomingIdx, incomingText);
            break;
        default:
        	// Holding the list's lock makes the removal, the emptiness check and the unregister
        	// one step for every thread that locks the same list.
        	synchronized(App.downloadIds) {
	            // A missing extra yields id 0.
	            long id = arg1.getLongExtra("extra_download_id", 0);
	
	            List<Long> ids = App.downloadIds;
	            // The remove is by Long object, not by int index, and an unknown id leaves the
	            // list unchanged. The receiver is unregistered once the last pending id is gone.
	            ids.remove(Long.valueOf(id));
	            if (ids.isEmpty())
	                App.sActivity.unregisterReceiver(App.downloadCompleteReceiver);
	
	            App.NativeDownloadTaskComplete(id);
        	}
            break;
        }
    }
}
