/*
 * Handles the end of media playback for the multimedia tools, with type choosing what to release.
 * Type 0 gives up the audio focus held through audioFocusListener, reports the final position in
 * whole seconds to native code and removes any temporary file. Every other type only gives up the
 * focus held through soundFocusListener.
 */
package com.e1c.mobile;

import android.media.MediaPlayer;

import java.io.File;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int type;
    public final MultimediaToolsImpl tools;

    public AudioCompletionListener(MultimediaToolsImpl tools, int type) {
        this.type = type;
        this.tools = tools;
    }

    @Override
    public final void onCompletion(MediaPlayer audioPlayer) {
        switch (type) {
            case 0: {
                MultimediaToolsImpl tools = this.tools;
                tools.audioManager.abandonAudioFocus(tools.audioFocusListener);
                long id = tools.nativeHandle;
                int currentPosition = audioPlayer.getCurrentPosition();
                // Integer division drops the fraction, so a player stopped at 4500 ms reports 4.
                MultimediaToolsImpl.NativePlayAudioComplete(id, currentPosition / 1000);
                File file = tools.tempFile;
                if (file != null) {
                    file.delete();
                    // Clearing the field after deletion stops a later completion from deleting the
                    // same path again.
                    tools.tempFile = null;
                    return;
                }
                return;
            }
        }
        MultimediaToolsImpl tools = this.tools;
        tools.audioManager.abandonAudioFocus(tools.soundFocusListener);
    }
}
