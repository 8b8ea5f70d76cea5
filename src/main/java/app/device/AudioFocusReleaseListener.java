/*
 * Completion handler that only abandons the audio focus held through the alert focus listener,
 * leaving the playback focus listener and native state untouched.
 */
package app.device;

import android.media.MediaPlayer;

import com.e1c.mobile.MultimediaToolsImpl;

public final class AudioFocusReleaseListener implements MediaPlayer.OnCompletionListener
{
    public final MultimediaToolsImpl tools;

    @Override
    public final void onCompletion(MediaPlayer mp)
    {
        tools.audioManager.abandonAudioFocus(tools.alertFocusListener);
    }

    public AudioFocusReleaseListener(MultimediaToolsImpl tools)
    {
        this.tools = tools;
    }
}
