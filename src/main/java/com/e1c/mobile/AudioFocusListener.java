/*
 * Reacts to audio focus changes for a MultimediaToolsImpl. A listener built with a player manages
 * audio playback, and one built without a player manages text playback. On gain the player gets
 * full volume and resumes, a duckable loss lowers the volume to 0.2, a permanent loss stops
 * playback, and a transient loss pauses it.
 */
package com.e1c.mobile;

import android.media.AudioManager;
import android.media.MediaPlayer;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final MediaPlayer player;
    public final MultimediaToolsImpl owner;

    public AudioFocusListener(MultimediaToolsImpl app) {
        this.owner = app;
        this.player = null;
    }

    public AudioFocusListener(MultimediaToolsImpl app, MediaPlayer media_player) {
        this.owner = app;
        this.player = media_player;
    }

    @Override
    public void onAudioFocusChange(int focus) {
        final MediaPlayer player = this.player;
        final MultimediaToolsImpl app = this.owner;
        switch (focus) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // The identity check keeps a listener left over from a replaced player from
                // restarting or changing the volume of that old player.
                if (player != null && player == app.mediaPlayer) {
                    player.setVolume(1.0f, 1.0f);
                    player.start();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (player != null)
                    app.stopAudioPlayback();
                else
                    app.stopTextPlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (player != null) {
                    if (player == app.mediaPlayer) {
                        player.pause();

                        // The position is reported in whole seconds: getCurrentPosition gives
                        // milliseconds, and integer division turns 12345 ms into 12.
                        MultimediaToolsImpl.NativePlayAudioComplete(app.nativeObject, app.mediaPlayer.getCurrentPosition()/1_000);
                        if (app.tempAudioFile != null) {
                            app.tempAudioFile.delete();
                            app.tempAudioFile = null;
                        }
                    } else {
                        // A player that is no longer the owner's current one is stopped instead of
                        // paused.
                        player.stop();
                    }
                } else {
                    app.stopTextPlayback();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (player != null && player == app.mediaPlayer) {
                    player.setVolume(0.2f, 0.2f);
                }
                break;
        }
    }
}
