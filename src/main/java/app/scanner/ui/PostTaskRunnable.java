/*
 * Removes the activity's toast when run; UiThreadRunner posts it to the UI thread.
 */
package app.scanner.ui;

public final class PostTaskRunnable implements Runnable {

    public final CaptureHolder holder;

    public PostTaskRunnable(CaptureHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public final void run()
    {
        holder.activity.removeToast();
    }
}
