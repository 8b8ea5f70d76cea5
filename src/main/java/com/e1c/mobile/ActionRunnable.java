/*
 * Runs one of two deferred actions chosen by kind. Kind 0 flips the cancelled flag of a capture
 * timer task and recolours its activity's record button to match. Any other kind tells native code
 * that audio recording has stopped.
 */
package com.e1c.mobile;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                final CaptureTimerTask task = (CaptureTimerTask) target;
                boolean pause = task.cancelled;
                task.cancelled = !pause;
                final CaptureActivity activity = task.activity;
                // The first colour is used when the flag is now true and the second when it is now
                // false; postInvalidate asks for a repaint.
                activity.recordButton.setColorFilter(!pause ? 0xFFFD3B31 : 0xFFA62720);
                activity.recordButton.postInvalidate();
                break;
            }
            default: {
                final MultimediaToolsImpl downloader = (MultimediaToolsImpl) target;
                downloader.toString();
                MultimediaToolsImpl.NativeOnStopAudioRecording(downloader.nativeObject);
                break;
            }
        }
    }
}
