/*
 * Checks a pending SCO connection. When the manager is still SCO_CONNECTING, it asks the headset
 * proxy whether audio is connected on the first connected device. A positive answer marks the
 * manager SCO_CONNECTED and clears the attempt counter; otherwise SCO audio is stopped. Either way
 * the owner then re-evaluates the audio device. In any other state the run only logs.
 */
package app.audio.route;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import app.support.text.TextBuilder;

import java.util.List;

public final class BluetoothTimeoutTask implements Runnable {
    public final RtcAudioManager.BluetoothManager manager;

    public BluetoothTimeoutTask(RtcAudioManager.BluetoothManager bluetoothManager) {
        manager = bluetoothManager;
    }

    @Override
    public final void run() {
        Log.d("RTCBluetoothManager", "bluetoothTimeout state: " + manager.scoState);
        if (manager.scoState == RtcAudioManager.BluetoothManager.ScoState.SCO_CONNECTING) {
            boolean scoConnected = false;
            // Only the first connected device is checked; with an empty list scoConnected stays
            // false, so SCO is stopped.
            final List<BluetoothDevice> devices = manager.bluetoothHeadset.getConnectedDevices();
            if (!devices.isEmpty()) {
                final BluetoothDevice device = devices.get(0);
                scoConnected = manager.bluetoothHeadset.isAudioConnected(device);
                if (scoConnected) {
                    Log.d("RTCBluetoothManager", TextBuilder.newBuilderWith("SCO is CONNECTED with ")
                            .append(device.getName()).toString());
                } else {
                    Log.d("RTCBluetoothManager", TextBuilder.newBuilderWith("SCO is NOT CONNECTED with ")
                            .append(device.getName()).toString());
                }
            }
            if (scoConnected) {
                manager.scoState = RtcAudioManager.BluetoothManager.ScoState.SCO_CONNECTED;
                manager.scoAttempts = 0;
            } else {
                manager.stopScoAudio();
            }
            manager.owner.updateAudioDevice();
            Log.d("RTCBluetoothManager", "bluetoothTimeout DONE state: " + manager.scoState);
        }
    }
}
