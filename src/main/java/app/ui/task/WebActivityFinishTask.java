/*
 * Runnable that calls b() on the web activity it was given, once it is run, and keeps a reference
 * to that activity until then.
 */
package app.ui.task;

import com.huawei.opendevice.open.BaseWebActivity;

public class WebActivityFinishTask implements Runnable {

    public final BaseWebActivity activity;

    public WebActivityFinishTask(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.b();
    }
}
