/*
 * Self-rescheduling tick that advances the capture activity's video position from wall-clock time
 * every 50 ms while a player exists, updating the elapsed label and the seek bar.
 */
package app.device;

import com.e1c.mobile.CaptureActivity;

public class PlaybackProgressUpdater implements Runnable
{
    public final CaptureActivity activity;

    public PlaybackProgressUpdater(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (activity.player != null)
        {
            long currentTime = System.currentTimeMillis();

            if (activity.playing)
            {
                // The position grows by the time since the previous tick and is capped at the
                // duration; for example, 1000 ms plus a 60 ms gap gives 1060.
                activity.playbackPosition += currentTime - activity. lastPlayTick;
                activity.playbackPosition = Math.min(activity.playbackPosition, activity.player.getDuration());

                activity.elapsedText.setText(activity.formatTime(activity.playbackPosition));
                activity.seekBar.setProgress((int) activity.playbackPosition);

                // When the player has stopped by itself, the position returns to 0 and the play
                // state resets.
                if (!activity.player.isPlaying())
                {
                    activity.playbackPosition = 0;
                    activity.resetPlayState();
                }
            }

            // Refreshed even while paused, so resuming does not add the paused time.
            activity.lastPlayTick = currentTime;
            // Rescheduling stops once player becomes null.
            activity.handler.postDelayed(this, 50);
        }
    }
}
