/*
 * A timer tick that posts ActionRunnable variant 0 onto the capture activity's UI thread, because
 * TimerTask.run executes on the Timer's own background thread.
 */
package com.e1c.mobile;

import java.util.TimerTask;

public final class CaptureTimerTask extends TimerTask
{ 
    public final CaptureActivity activity;
    public boolean cancelled;
    
    public CaptureTimerTask(CaptureActivity activity)
    {
        this.activity = activity;
    }
        
    @Override
    public final void run()
    {   
        activity.runOnUiThread(new ActionRunnable(0, this));
    }
}
