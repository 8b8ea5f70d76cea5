/*
 * Hands out one SubstituteLogger per name, creating it on first request and keeping it in a map;
 * every logger shares this factory's single event queue. The directLogging flag (true for the
 * three-argument constructor, false for the no-argument one) becomes each logger's quiet flag, so
 * it decides whether undelegated loggers discard messages or record them.
 */
package app.logging;

import com.google.android.gms.internal.ads.qs_2;
import com.google.android.gms.internal.ads.sk0;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;

import logger.Logger2;
import logger.LoggerFactory;

public final class CachingLoggerFactory implements LoggerFactory {
    public final Object eventQueue;
    public final Object loggers;
    public volatile boolean directLogging;

    public CachingLoggerFactory(qs_2 cache, ScheduledExecutorService scheduledExecutorService, sk0 extra) {
        this.directLogging = true;
        this.loggers = new ConcurrentHashMap();
        this.eventQueue = new LinkedBlockingQueue();
    }

    public CachingLoggerFactory() {
        this.directLogging = false;
        this.loggers = new ConcurrentHashMap();
        this.eventQueue = new LinkedBlockingQueue();
    }

    @Override // logger.LoggerFactory
    public final synchronized Logger2 getLogger(String str) {
        SubstituteLogger substituteLogger;
        substituteLogger = (SubstituteLogger)((ConcurrentHashMap) this.loggers).get(str);
        if (substituteLogger == null) {
            substituteLogger = new SubstituteLogger(str, (LinkedBlockingQueue) this.eventQueue, this.directLogging);
            ((ConcurrentHashMap) this.loggers).put(str, substituteLogger);
        }
        return substituteLogger;
    }
}
