/*
 * Supplies one shared audio focus listener whose callback only reads the logging flag and ignores
 * the focus change value.
 */
package app.audio.route;

import android.media.AudioManager;

import com.e1c.mobile.Utils;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public static final AudioFocusListener instance = new AudioFocusListener();

    @Override
    public final void onAudioFocusChange(int focusChange) {
        boolean logEnabled = Utils.logEnabled;
    }
}
