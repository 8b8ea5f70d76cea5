package app.location.http;

import app.location.log.LogStrings;

public final class UncaughtHandler implements Thread.UncaughtExceptionHandler {
    public static final UncaughtHandler INSTANCE = new UncaughtHandler();

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        // Only logs, under the HttpServiceManager tag; the throwable itself is not recorded.
        LogStrings.e("HttpServiceManager", "uncaughtException.");
    }
}
