/*
 * Accumulates per-axis movement into a decaying distance estimate with a start time for each axis.
 * On each addMovement call with a new timestamp, the accumulated distances are halved before the
 * new distance is added. A change of direction restarts that axis, and the first call resets all
 * state at the given time.
 */
package app.device;

import android.view.ViewConfiguration;

public class FlingTracker
{
    public float velocityX;
    public float velocityY;
    public long lastTime;

    public long timeX, timeY;
    /**
     * Scaled fling velocity thresholds from ViewConfiguration, in pixels per second.
     */
    public int minFlingVelocity, maxFlingVelocity;
    public boolean started;

    public FlingTracker(ViewConfiguration vc)
    {
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    public void addMovement(long time, float distX, float distY)
    {
        if (!started)
        {
            reset(time);
        }
        else
        {
            if (time != lastTime)
            {
                // Each axis start time moves halfway toward the previous event, matching the
                // halved distance; for example, timeX 0 and lastTime 100 give 50.
                timeX = (timeX + lastTime) / 2;
                velocityX = velocityX / 2;
                timeY = (timeY + lastTime) / 2;
                velocityY = velocityY / 2;
            }
        }

        // A reversal discards the accumulated distance: velocityX 30 with distX -5 restarts at -5,
        // with its start at the previous event time.
        if ((velocityX < 0 && distX > 0) || (velocityX > 0 && distX < 0))
        {
            velocityX = distX;
            timeX = lastTime;
        }
        else
            velocityX += distX;

        if ((velocityY < 0 && distY > 0) || (velocityY > 0 && distY < 0))
        {
            velocityY = distY;
            timeY = lastTime;
        }
        else
            velocityY += distY;

        lastTime = time;
    }

    public void reset(long eventTime)
    {
        timeX = timeY = lastTime = eventTime;
        velocityX = velocityY = 0f;
        started = true;
    }
}
