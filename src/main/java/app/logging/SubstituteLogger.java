/*
 * Stands in for a named logger: every logging and level call is forwarded to whatever
 * resolveDelegate picks at that moment. Once a delegate is assigned, it takes over; until then, a
 * quiet logger drops everything through NopLogger, and any other logger records through a
 * QueuedLogger that writes into the queue shared by all loggers of its factory. Equality and
 * hashing depend only on the name.
 */
package app.logging;

import app.errors3.CodedException;

import java.lang.reflect.Method;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import logger.Logger2;

import logging2.LogRecord;
import logging2.QueuedLogger;

public final class SubstituteLogger implements Logger2 {
    /**
     * The delegate's public log(LogRecord) method, cached by checkLogMethod when one exists.
     */
    public Method logMethod;
    public QueuedLogger recordingLogger;
    /**
     * Null until checkLogMethod first runs; afterwards it holds that check's answer and is never
     * recomputed, even if the delegate changes.
     */
    public Boolean hasLogMethod;
    public final String name;
    public final boolean quiet;
    /**
     * Volatile so that a delegate assigned on one thread is seen by callers on others; while it is
     * null, calls fall back to the nop or recording logger.
     */
    public volatile Logger2 delegate;
    public final Queue eventQueue;

    public SubstituteLogger(String name, LinkedBlockingQueue linkedBlockingQueue, boolean quiet) {
        this.name = name;
        this.eventQueue = linkedBlockingQueue;
        this.quiet = quiet;
    }

    @Override // logger.Logger2
    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean isLevelEnabled(int i) {
        return resolveDelegate().isLevelEnabled(i);
    }

    @Override
    public final boolean isTraceEnabled() {
        return resolveDelegate().isTraceEnabled();
    }

    @Override
    public final void trace(String str) {
        resolveDelegate().trace(str);
    }

    @Override
    public final void logWithMarker(String str, CodedException codedException) {
        resolveDelegate().logWithMarker(str, codedException);
    }

    @Override
    public final boolean isDebugEnabled() {
        return resolveDelegate().isDebugEnabled();
    }

    @Override
    public final void debug(Object obj, String str) {
        resolveDelegate().debug(obj, str);
    }

    @Override
    public final boolean isInfoEnabled() {
        return resolveDelegate().isInfoEnabled();
    }

    @Override
    public final boolean isWarnEnabled() {
        return resolveDelegate().isWarnEnabled();
    }

    @Override
    public final boolean isErrorEnabled() {
        return resolveDelegate().isErrorEnabled();
    }

    @Override
    public final void formatLog(String str, Integer num, Object obj) {
        resolveDelegate().formatLog(str, num, obj);
    }

    @Override
    public final void info(String str) {
        resolveDelegate().info(str);
    }

    @Override
    public final void error(String str, Exception exception) {
        resolveDelegate().error(str, exception);
    }

    public final Logger2 resolveDelegate() {
        if (this.delegate != null) {
            return this.delegate;
        }
        // With quiet set, events logged before a delegate exists are dropped instead of queued.
        if (this.quiet) {
            return NopLogger.INSTANCE;
        }
        // The recording logger is built once and reused, so all events of this name logged before
        // a delegate is set carry the same tag and go to the same queue.
        if (this.recordingLogger == null) {
            Queue queue = this.eventQueue;
            String str = this.name;
            QueuedLogger queuedLogger = new QueuedLogger();
            queuedLogger.config = this;
            queuedLogger.tag = str;
            queuedLogger.queue = queue;
            this.recordingLogger = queuedLogger;
        }
        return this.recordingLogger;
    }

    /**
     * Needs a delegate: with none, the getClass call throws NullPointerException. getMethod finds
     * only public methods, so a non-public log method counts as missing.
     */
    public final boolean checkLogMethod() {
        Boolean bool = this.hasLogMethod;
        if (bool != null) {
            return bool;
        }
        try {
            this.logMethod = this.delegate.getClass().getMethod("log", LogRecord.class);
            this.hasLogMethod = Boolean.TRUE;
        } catch (NoSuchMethodException e) {
            this.hasLogMethod = Boolean.FALSE;
        }
        return this.hasLogMethod;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, then compares names; two loggers with equal names are
        // equal whatever their delegates.
        if (obj == null || SubstituteLogger.class != obj.getClass()) {
            return false;
        }
        return this.name.equals(((SubstituteLogger) obj).name);
    }

    public final int hashCode() {
        return this.name.hashCode();
    }
}
