/*
 * Lets the user scrub media playback in the capture activity with a seek bar. The seek bar's
 * progress value is used directly as the stored position, the elapsed-time label and the player
 * seek target.
 */
package app.device;

import android.widget.SeekBar;

import com.e1c.mobile.CaptureActivity;

public class CaptureSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CaptureActivity activity;

    public CaptureSeekBarListener(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changed from code arrives with fromUser false and is ignored, so setting the
        // bar programmatically never triggers a seek.
        if (fromUser) {
            CaptureActivity captureActivity = this.activity;
            // Without a player, nothing is updated: the stored position and the label keep their
            // old values.
            if (captureActivity.player != null) {
                // Track the same position the player seeks to
                captureActivity.playbackPosition = progress;
                // Records when the seek happened, together with the new position.
                captureActivity.lastPlayTick = System.currentTimeMillis();
                CaptureActivity current = this.activity;
                current.elapsedText.setText(current.formatTime(progress));
                this.activity.player.seekTo(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
