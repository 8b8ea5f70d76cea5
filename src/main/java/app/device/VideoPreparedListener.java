/*
 * Once the player is prepared, sets the seek bar range and the duration label from the duration in
 * milliseconds and rewinds to the start.
 */
package app.device;

import android.media.MediaPlayer;

import com.e1c.mobile.CaptureActivity;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
    public final CaptureActivity activity;

    public VideoPreparedListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer player)
    {
        final int duration = activity.player.getDuration();
        activity.seekBar.setMax(duration);
        activity.durationText.setText(activity.formatTime(duration));
        activity.player.seekTo(0);
    }
}
