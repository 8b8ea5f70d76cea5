/*
 * Shared uncaught-exception handler that only logs a fixed message under the HttpServiceManager
 * tag, discarding the thread and throwable.
 */
package app.location.http;

import com.huawei.hms.support.log.HMSLog;

public final class UncaughtHandler implements Thread.UncaughtExceptionHandler {
    public static final UncaughtHandler INSTANCE = new UncaughtHandler();

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        HMSLog.e("HttpServiceManager", "uncaughtException.");
    }
}
