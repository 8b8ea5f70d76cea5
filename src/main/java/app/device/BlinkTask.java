/*
 * Runnable that flips the capture button between two color filters on each run, so posting it
 * repeatedly makes the button blink; the highlighted flag lives on the timer task and persists
 * across runs.
 */
package app.device;

import com.e1c.mobile.CaptureActivity;

public final class BlinkTask implements Runnable
{
    public final CaptureActivity.BlinkTimerTask task;

    @Override
    public final void run()
    {
        task.highlighted = !task.highlighted;
        task.activity.captureButton.setColorFilter(task.highlighted ? 0xFFFD3B31 : 0xFFA62720);
        // postInvalidate asks for a redraw without needing to be on the UI thread.
        task.activity.captureButton.postInvalidate();
    }

    public BlinkTask(CaptureActivity.BlinkTimerTask task)
    {
        this.task = task;
    }
}
