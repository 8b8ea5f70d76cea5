/*
 * Ends an audio playback once the MediaPlayer finishes: it gives up the playback audio focus,
 * reports the final position to native code, and deletes and forgets any temporary source file.
 */
package app.device;

import android.media.MediaPlayer;

import com.e1c.mobile.MultimediaToolsImpl;

import java.io.File;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener
{
    public final MultimediaToolsImpl tools;

    @Override
    public final void onCompletion(MediaPlayer mp)
    {
        tools.audioManager.abandonAudioFocus(tools.audioFocusListener);

        // getCurrentPosition is in milliseconds, so integer division reports whole seconds; for
        // example, 61500 ms is reported as 61.
        MultimediaToolsImpl.NativePlayAudioComplete(tools.nativeHandle, mp. getCurrentPosition() / 1000);

        File tempFile = tools.tempFile;
        if (tempFile != null)
        {
            tempFile.delete();
            tools.tempFile = null;
        }
    }

    public AudioCompletionListener(MultimediaToolsImpl tools)
    {
        this.tools = tools;
    }
}
