/*
 * Progress ticker for CaptureActivity's audio playback. Each run reposts itself on the activity's
 * handler every 50 ms until the player becomes null. While playing, it adds the wall-clock time
 * since the last tick to the position, capped at the duration, and updates the elapsed text and
 * the seek bar. Once the player has stopped, it rewinds to 0 and resets the controls.
 */
package app.device;

import com.e1c.mobile.CaptureActivity;

public class CaptureProgressUpdater implements Runnable {
    public final CaptureActivity activity;

    public CaptureProgressUpdater(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.activity.player != null) {
            long previousPosition = this.activity.playbackPosition;
            long currentTimeMillis = System.currentTimeMillis();
            if (this.activity.playing) {
                CaptureActivity captureActivity = this.activity;
                // playbackPosition briefly holds the milliseconds since the last tick. Example:
                // position 1000 and a tick 50 ms ago give 1050.
                captureActivity.playbackPosition = currentTimeMillis - captureActivity.lastPlayTick;
                this.activity.playbackPosition = Math.min(this.activity.player.getDuration(), previousPosition + this.activity.playbackPosition);
                this.activity.elapsedText.setText(this.activity.formatTime(this.activity.playbackPosition));
                this.activity.seekBar.setProgress((int) this.activity.playbackPosition);
                if (!this.activity.player.isPlaying()) {
                    this.activity.playbackPosition = 0L;
                    this.activity.resetAudioControls();
                }
            }
            // Updated even while paused, so paused time is not counted once playback resumes.
            this.activity.lastPlayTick = currentTimeMillis;
            this.activity.handler.postDelayed(this, 50L);
        }
    }
}
