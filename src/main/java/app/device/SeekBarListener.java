/*
 * Seeks the capture activity's player when the user drags the seek bar, ignoring programmatic
 * progress changes such as those made by PlaybackProgressUpdater.
 */
package app.device;

import android.widget.SeekBar;

import com.e1c.mobile.CaptureActivity;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    public final CaptureActivity activity;

    public SeekBarListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        if (fromUser && activity.player != null)
        {
            activity. playbackPosition = progress;
            // Resetting lastPlayTick keeps the next progress tick from adding time that passed
            // before the seek.
            activity.lastPlayTick = System.currentTimeMillis();
            activity.elapsedText.setText(activity.formatTime(progress));
            activity.player.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {

    }
}
