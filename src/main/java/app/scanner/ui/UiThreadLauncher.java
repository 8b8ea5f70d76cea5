/*
 * Can run on any thread: it hands a RefreshRunnable to runOnUiThread, so removePhotoView runs on
 * the UI thread.
 */
package app.scanner.ui;

public final class UiThreadLauncher implements Runnable {

    public final AnimationEndListener holder;

    public UiThreadLauncher(AnimationEndListener holder)
    {
        this.holder = holder;
    }

    @Override
    public final void run()
    {
        AnimationEndListener holder = this.holder;
        holder.activity.runOnUiThread(new RefreshRunnable(holder));
    }
}
