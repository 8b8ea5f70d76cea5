/*
 * Like UiThreadLauncher, but posts a PostTaskRunnable to the UI thread to remove the toast.
 */
package app.scanner.ui;

public final class UiThreadRunner implements Runnable {

    public final CaptureHolder holder;

    public UiThreadRunner(CaptureHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public final void run()
    {
        CaptureHolder holder = this.holder;
        holder.activity.runOnUiThread(new PostTaskRunnable(holder));
    }
}
