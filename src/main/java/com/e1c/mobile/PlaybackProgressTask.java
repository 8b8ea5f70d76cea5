/*
 * Runs as a repeating tick that advances the capture activity's playback position, label and seek
 * bar every 50 ms. It reposts itself through activity.handler while mediaPlayer is non-null, so
 * setting mediaPlayer to null ends the loop. The elapsed time is measured from the wall clock
 * between ticks, not read from the player. Mode 0 resets the play button when playback stops, and
 * any other mode resets the playback controls.
 */
package com.e1c.mobile;

public final class PlaybackProgressTask implements Runnable {
    public final int mode;
    public final CaptureActivity activity;

    public PlaybackProgressTask(CaptureActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                CaptureActivity activity = this.activity;
                if (activity.mediaPlayer != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (activity.playing) {
                        // The position grows by the time since the last tick: lastTickTime 1000,
                        // now 1050 and position 2000 give 2050. With a duration of 2030 the next
                        // line clamps it to 2030.
                        activity.playbackPosition += currentTimeMillis - activity.lastTickTime;
                        long playbackPosition = Math.min(activity.playbackPosition, (long) activity.mediaPlayer.getDuration());
                        activity.playbackPosition = playbackPosition;
                        activity.elapsedLabel.setText(activity.formatTime(playbackPosition));
                        activity.seekBar.setProgress((int) activity.playbackPosition);
                        // Once the player has stopped, the position is rewound to 0 so the next
                        // start begins from the top.
                        if (!activity.mediaPlayer.isPlaying()) {
                            activity.playbackPosition = 0;
                            activity.resetPlayButton();
                        }
                    }
                    // lastTickTime is refreshed even while paused, so time spent paused is not
                    // added when playing resumes.
                    activity.lastTickTime = currentTimeMillis;
                    activity.handler.postDelayed(this, 50);
                }
                return;
            }
        }
        {
            CaptureActivity activity = this.activity;
            if (activity.mediaPlayer != null) {
                long currentTimeMillis = System.currentTimeMillis();
                if (activity.playing) {
                    activity.playbackPosition += currentTimeMillis - activity.lastTickTime;
                    long playbackPosition = Math.min(activity.playbackPosition, (long) activity.mediaPlayer.getDuration());
                    activity.playbackPosition = playbackPosition;
                    activity.elapsedLabel.setText(activity.formatTime(playbackPosition));
                    activity.seekBar.setProgress((int) activity.playbackPosition);
                    if (!activity.mediaPlayer.isPlaying()) {
                        activity.playbackPosition = 0;
                        activity.resetPlaybackControls();
                    }
                }
                activity.lastTickTime = currentTimeMillis;
                activity.handler.postDelayed(this, 50);
            }
        }
    }
}
