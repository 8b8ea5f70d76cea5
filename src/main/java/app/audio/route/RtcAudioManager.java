/*
 * Chooses where call audio plays and keeps Bluetooth SCO in step with that choice.
 * updateAudioDevice first refreshes the nested BluetoothManager's state from the headset's
 * connected devices and starts SCO when a headset is available. It then picks by priority:
 * Bluetooth only once SCO is connected, then a wired headset, then the earpiece, then the
 * speakerphone. BluetoothManager.start must succeed first, because while scoState is NONE the
 * profile callbacks, which call back into updateAudioDevice, return early.
 */
package app.audio.route;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.audio.route.RtcAudioManager.BluetoothManager.ScoState;
import app.support.text.TextBuilder;

import com.e1c.mobile.App;

import java.util.List;

/**
 * RTCAudioManager selects the audio output device for calls.
 */
@SuppressWarnings("unused")
public class RtcAudioManager {
    private static final String TAG = "RTCAudioManager";

    /**
     * AudioDevice is the names of possible audio devices that we currently
     * support.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public enum AudioDevice {
        /**
         * NONE is only logged by setAudioDevice, yet it still becomes selectedDevice.
         */
        SPEAKERPHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH_HEADSET, NONE
    }

    public final AudioManager audioManager;
    public boolean audioDeviceLocked = false;

    /**
     * Starts null, so the first call with a real device always reaches the switch.
     */
    public AudioDevice selectedDevice = null;

    /**
     * Built during field initialization, before the constructor body runs; its own AudioManager
     * initializer already needs App.sActivity to be non-null.
     */
    public final BluetoothManager bluetoothManager = new BluetoothManager(this);

    public BroadcastReceiver wiredHeadsetReceiver;
    public int wiredHeadsetState;

    public boolean wiredHeadsetConnected;

    public boolean hasBluetoothDevice;

    /**
     * Defaults to false, so updateAudioDevice falls back to the speakerphone rather than the
     * earpiece until this is set true.
     */
    public boolean earpieceAvailable = false;

    public boolean speakerphoneRequested;

    public final void setAudioDevice(AudioDevice device) {
        Log.d(TAG, "setAudioDevice device:" + device);
        // Same device as before: nothing is touched, so repeated updateAudioDevice passes make no
        // speakerphone changes.
        if (selectedDevice == device) {
            return;
        }

        switch (device) {
            case SPEAKERPHONE: {
                setSpeakerphoneOn(true);
                break;
            }
            // The three non-speaker devices all just turn the speakerphone off; Bluetooth audio
            // itself is started by startScoAudio, not here.
            case EARPIECE:
            case WIRED_HEADSET:
            case BLUETOOTH_HEADSET: {
                setSpeakerphoneOn(false);
                break;
            }
            case NONE: {
                Log.d(TAG, "setAudioDevice INVALID DEVICE");
                break;
            }
        }
        selectedDevice = device;
    }

    /**
     * Turns the speakerphone on or off unless it is already in the requested state.
     */
    public final void setSpeakerphoneOn(boolean isRequest) {
        // Reads the current state first so AudioManager is only told to change when it differs;
        // for example, speaker already on with a request of true does nothing.
        boolean wasOn = audioManager.isSpeakerphoneOn();
        if (wasOn != isRequest) {
            audioManager.setSpeakerphoneOn(isRequest);
        }
    }

    public RtcAudioManager() {
        audioManager = (AudioManager) App.sActivity.getSystemService(Context.AUDIO_SERVICE);
    }

    public void updateAudioDevice() {
        Log.d(TAG, "updateAudioDevice wired: " + wiredHeadsetConnected
                + ", state:" + bluetoothManager.scoState);

        // The state is re-queried only in the two headset states or SCO_DISCONNECTING and only
        // once the headset proxy is held, so SCO_CONNECTING and SCO_CONNECTED are not overwritten
        // by this block.
        if ((bluetoothManager.scoState == ScoState.SCO_DISCONNECTING
                || bluetoothManager.scoState == ScoState.HEADSET_AVAILABLE
                || bluetoothManager.scoState == ScoState.HEADSET_UNAVAILABLE)
                && bluetoothManager.scoState != ScoState.NONE && bluetoothManager.bluetoothHeadset != null) {

            Log.d(BluetoothManager.RTCBluetoothManager, "bluetoothDeviceState UPDATING");
            // Example: after stopScoAudio leaves SCO_DISCONNECTING while the headset stays
            // connected, the list is non-empty, the state becomes HEADSET_AVAILABLE and the next
            // step tries SCO again, subject to the attempt limit.
            List<BluetoothDevice> devices = bluetoothManager.bluetoothHeadset.getConnectedDevices();
            if (devices.isEmpty()) {
                bluetoothManager.scoState = ScoState.HEADSET_UNAVAILABLE;
            } else {
                bluetoothManager.scoState = ScoState.HEADSET_AVAILABLE;
            }
            Log.d(BluetoothManager.RTCBluetoothManager, "bluetoothDeviceState UPDATED state: " + bluetoothManager.scoState);
        }

        // startScoAudio moves the state to SCO_CONNECTING, so Bluetooth is not selected on this
        // same pass; it is only chosen when a call finds SCO_CONNECTED.
        if (bluetoothManager.scoState == ScoState.HEADSET_AVAILABLE) {
            bluetoothManager.startScoAudio();
        }

        if (bluetoothManager.scoState == ScoState.SCO_CONNECTED) {
            setAudioDevice(AudioDevice.BLUETOOTH_HEADSET);
        }
        else if (wiredHeadsetConnected) {
            setAudioDevice(AudioDevice.WIRED_HEADSET);
        } else {
            if (earpieceAvailable) {
                setAudioDevice(AudioDevice.EARPIECE);
            } else {
                setAudioDevice(AudioDevice.SPEAKERPHONE);
            }
        }

        Log.d(TAG, "new selected device: " + selectedDevice);
    }

    /**
     * Tracks the Bluetooth headset and its SCO audio connection.
     */
    public static class BluetoothManager {
        private static final String RTCBluetoothManager = "RTCBluetoothManager";

        public final RtcAudioManager owner;
        public BluetoothAdapter bluetoothAdapter;
        public BluetoothHeadset bluetoothHeadset;
        public BroadcastReceiver scoReceiver;
        /**
         * Counts SCO start attempts since start; startScoAudio stops trying once this reaches 2.
         */
        public int scoAttempts = 0;
        /**
         * Stays NONE until start completes; while NONE the profile callbacks ignore everything.
         */
        public ScoState scoState = ScoState.NONE;

        public BluetoothManager(RtcAudioManager owner) {
            this.owner = owner;
        }

        public final AudioManager audioManager = (AudioManager) App.sActivity.getSystemService(Context.AUDIO_SERVICE);
        public final BluetoothServiceListener serviceListener = new BluetoothServiceListener();
        /**
         * Main-looper handler, so the timeout task runs on the main thread; startScoAudio posts it
         * 4000 ms after each SCO start and stopScoAudio removes it.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final Runnable timeoutRunnable = new BluetoothTimeoutTask(this);

        public class BluetoothServiceListener implements BluetoothProfile.ServiceListener {
            @Override public void onServiceConnected(int profile, BluetoothProfile btProfile) {
                // Ignores other profiles and any callback while the manager is not started.
                if (profile != BluetoothProfile.HEADSET || BluetoothManager.this.scoState == ScoState.NONE) {
                    return;
                }
                Log.d(RTCBluetoothManager, "BluetoothServiceListener.onServiceConnected");
                // Storing the proxy lets updateAudioDevice query connected devices; right after
                // start the state is HEADSET_UNAVAILABLE, so that query runs at once.
                BluetoothManager.this.bluetoothHeadset = (BluetoothHeadset) btProfile;
                BluetoothManager.this.owner.updateAudioDevice();
                Log.d(RTCBluetoothManager, "BluetoothServiceListener.onServiceConnected DONE"
                    + " state: " + BluetoothManager.this.scoState);
            }
            @Override public void onServiceDisconnected(int profile) {
                if (profile != BluetoothProfile.HEADSET || BluetoothManager.this.scoState == ScoState.NONE) {
                    return;
                }
                Log.d(RTCBluetoothManager, "BluetoothServiceListener.onServiceDisconnected");
                // SCO is stopped while the proxy is still held; the state is then forced to
                // HEADSET_UNAVAILABLE and, with the proxy null, updateAudioDevice skips its
                // re-query and falls back to wired, earpiece or speakerphone.
                BluetoothManager.this.stopScoAudio();
                BluetoothManager.this.bluetoothHeadset = null;
                BluetoothManager.this.scoState = ScoState.HEADSET_UNAVAILABLE;
                BluetoothManager.this.owner.updateAudioDevice();
                Log.d(RTCBluetoothManager, "BluetoothServiceListener.onServiceDisconnected DONE state: "
                    + BluetoothManager.this.scoState);
            }
        }

        /** Bluetooth audio SCO connection state. */
        public enum ScoState {
            /** Bluetooth audio Device is unavailable. */
            HEADSET_UNAVAILABLE,
            /** Bluetooth audio Device is available */
            HEADSET_AVAILABLE,
            /** Bluetooth audio SCO is connecting. */
            SCO_CONNECTING,
            /** Bluetooth audio SCO is disconnecting. */
            SCO_DISCONNECTING,
            /** Bluetooth audio SCO is connected. */
            SCO_CONNECTED,
            /** Bluetooth manager is not started. */
            NONE,
        }

        /**
         * Only acts from NONE; each failure below returns before the state changes, leaving NONE
         * so start can be called again.
         */
        public void start() {
            if (scoState != ScoState.NONE) {
                Log.w(RTCBluetoothManager, TextBuilder.newBuilderWith("Invalid BT state: ")
                    .append(scoState).toString());
                return;
            }

            bluetoothHeadset = null;
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            scoAttempts = 0;
            if (bluetoothAdapter == null) {
                Log.w(RTCBluetoothManager, "Bluetooth ISN'T SUPPORTED");
                return;
            }

            if (!audioManager.isBluetoothScoAvailableOffCall()) {
                Log.e(RTCBluetoothManager, "Bluetooth SCO is NOT AVAILABLE OFF CALL");
                return;
            }
            if (!bluetoothAdapter.getProfileProxy(
                    App.sActivity.getApplicationContext(),
                    serviceListener,
                    BluetoothProfile.HEADSET))
            {
                Log.e(RTCBluetoothManager,"bluetooth.getAdapterProxy FAILED");
                return;
            }

            IntentFilter bluetoothHeadsetFilter = new IntentFilter();
            bluetoothHeadsetFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            bluetoothHeadsetFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
            scoReceiver = new BluetoothHeadsetReceiver(this);
            App.sActivity.getApplicationContext().registerReceiver(scoReceiver, bluetoothHeadsetFilter);
            // Set only after every step succeeded; from here the profile callbacks stop ignoring
            // events.
            scoState = ScoState.HEADSET_UNAVAILABLE;
        }

        /**
         * Only acts from SCO_CONNECTING or SCO_CONNECTED; it cancels the pending timeout first,
         * then stops SCO and marks SCO_DISCONNECTING, a state updateAudioDevice re-queries.
         */
        public final void stopScoAudio() {
            Log.d(RTCBluetoothManager, TextBuilder.newBuilderWith("stopScoAudio state: ")
                .append(scoState)
                .append(", scoIsOn:")
                .append(audioManager.isBluetoothScoOn())
                .toString());
            if (scoState != ScoState.SCO_CONNECTING && scoState != ScoState.SCO_CONNECTED) {
                Log.d(RTCBluetoothManager, "startSco ISN'T DONE: Sco is not Connected/Connecting");
                return;
            }
            Log.d(RTCBluetoothManager, "cancelTimer");
            handler.removeCallbacks(timeoutRunnable);
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            scoState = ScoState.SCO_DISCONNECTING;
            Log.d(RTCBluetoothManager, TextBuilder.newBuilderWith("stopScoAudio is DONE, state: ")
                .append(scoState)
                .append(", scoIsOn:")
                .append(audioManager.isBluetoothScoOn())
                .toString());
        }

        /**
         * Requires HEADSET_AVAILABLE and fewer than 2 attempts; for example, counts 0 and 1 each
         * start SCO and become 1 and 2, and a third call returns at once until start resets the
         * count.
         */
        void startScoAudio() {
            Log.d(RTCBluetoothManager, "startScoAudio state: "
                + scoState + ", scoIsOn:" + audioManager.isBluetoothScoOn());

            if (scoAttempts >= 2) {
                Log.d(RTCBluetoothManager, "TOO MANY ATTEMPS");
                return;
            }

            if (scoState != ScoState.HEADSET_AVAILABLE) {
                Log.d(RTCBluetoothManager, "startSco failed: Headset is unavailable");
                return;
            }

            // The state moves to SCO_CONNECTING before AudioManager is asked, so a repeated call
            // returns at the availability check.
            scoState = ScoState.SCO_CONNECTING;
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
            scoAttempts++;
            Log.d(RTCBluetoothManager, "startTimer");
            handler.postDelayed(timeoutRunnable, 4_000);
            Log.d(RTCBluetoothManager, "startScoAudio is DONE, state: "
                + scoState + ", scoIsOn:" + audioManager.isBluetoothScoOn());
        }
    }
}
