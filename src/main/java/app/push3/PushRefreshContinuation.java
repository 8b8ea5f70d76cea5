/*
 * Resumes the static AppLifecycleListener.refresh for the listener given at construction:
 * invokeSuspend stores the incoming value, sets label's sign bit and passes the listener and this
 * object back to refresh.
 */
package app.push3;

import com.vk.push.common.analytics.AnalyticsSender;

public final class PushRefreshContinuation extends km.c_2 {
    public AnalyticsSender sender;
    public final AppLifecycleListener listener;
    public AppLifecycleListener owner;
    public Object result;
    public int label;

    public PushRefreshContinuation(AppLifecycleListener appLifecycleListener, km.c_2
            continuation) {
        super(continuation);
        this.listener = appLifecycleListener;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AppLifecycleListener.refresh(this.listener, this);
    }
}
