/*
 * Reacts to Bluetooth headset broadcasts by updating the shared state of the BluetoothManager it
 * is given and then asking that manager's owner to re-evaluate the audio device. On a
 * connection-state change, a new connection resets the SCO attempt counter and a disconnect stops
 * SCO audio; in both cases the owner re-routes afterwards. On an audio-state change, the manager
 * moves from SCO_CONNECTING to SCO_CONNECTED only when a connection was pending. An audio
 * disconnect always triggers a re-route.
 */
package app.audio.route;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.support.text.TextBuilder;

public class BluetoothHeadsetReceiver extends BroadcastReceiver {

    public final RtcAudioManager.BluetoothManager manager;

    public BluetoothHeadsetReceiver(RtcAudioManager.BluetoothManager bluetoothManager) {
        manager = bluetoothManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // A broadcast without an action has nothing to match, so it is ignored.
        if (action == null) {
            return;
        }
        if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
            // Missing extras default to disconnected states, so an intent without EXTRA_STATE
            // takes the disconnect branch below.
            final int newState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);
            final int prevState = intent.getIntExtra(BluetoothHeadset.EXTRA_PREVIOUS_STATE, BluetoothHeadset.STATE_DISCONNECTED);
            final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (newState == BluetoothHeadset.STATE_CONNECTED) {
                // A freshly connected headset starts with a clean SCO retry count before the owner
                // picks a device.
                manager.scoAttempts = 0;
                manager.owner.updateAudioDevice();
            } else if (newState == BluetoothHeadset.STATE_DISCONNECTED) {
                // SCO audio is torn down before updateAudioDevice runs, so the re-route already
                // sees it stopped.
                manager.stopScoAudio();
                manager.owner.updateAudioDevice();
            }
            Log.d("RTCBluetoothManager", TextBuilder.newBuilderWith("ACTION_HEADSET name:").append(device.getName())
                    .append(", state: ").append(newState)
                    .append(", prevState:").append(prevState)
                    .toString());
        } else if (action.equals(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)) {
            final int newState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
            if (newState == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
                // An audio-connected report only counts while SCO is being set up; in any other
                // SCO state nothing changes and no re-route happens.
                if (manager.scoState == RtcAudioManager.BluetoothManager.ScoState.SCO_CONNECTING) {
                    Log.d("RTCBluetoothManager", "bluetooth audio is CONNECTED");
                    manager.scoAttempts = 0;
                    manager.scoState = RtcAudioManager.BluetoothManager.ScoState.SCO_CONNECTED;
                    manager.owner.updateAudioDevice();
                }
            } else if (newState == BluetoothHeadset.STATE_AUDIO_CONNECTING) {
                Log.d("RTCBluetoothManager", "bluetooth audio is CONNECTING NOW");
            } else if (newState == BluetoothHeadset.STATE_AUDIO_DISCONNECTED) {
                Log.d("RTCBluetoothManager", "bluetooth audio is DISCONNECTED");
                manager.owner.updateAudioDevice();
            }
        }
    }
}
