/*
 * Removes the activity's photo view when run; UiThreadLauncher sends it to the UI thread.
 */
package app.scanner.ui;

public final class RefreshRunnable implements Runnable {

    public final AnimationEndListener holder;

    public RefreshRunnable(AnimationEndListener holder)
    {
        this.holder = holder;
    }

    @Override
    public final void run()
    {
        holder.activity.removePhotoView();
    }
}
