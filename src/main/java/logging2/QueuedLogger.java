package logging2;

import app.logging.SubstituteLogger;
import logsupport.LoggerDefaults;
import java.io.Serializable;
import java.util.Queue;
import app.errors3.CodedException;
import logger.Logger2;

/**
 * Logger that records each call as a LogRecord on the queue instead of writing output. Every
 * enabled check except isLevelEnabled returns true. Message and format strings are dropped; only
 * arguments are kept.
 */
public final class QueuedLogger implements Logger2, Serializable {
    public String tag;

    public Queue queue;

    public SubstituteLogger config;

    /**
     * queue must be set before the first call. Queue.add may throw if a bounded queue is full.
     * args may be null.
     */
    public final void enqueue(int level, Object[] args) {
        LogRecord tmpOut = new LogRecord();
        System.currentTimeMillis();
        tmpOut.level = level;
        tmpOut.source = config;
        Thread.currentThread().getName();
        tmpOut.args = args;
        queue.add(tmpOut);
    }

    @Override
    public final void logWithMarker(String arg, CodedException arg2) {
        // logWithMarker, debug, formatLog and info queue at level 5; trace and error at level 1.
        enqueue(5, null);
    }

    @Override
    public final boolean isTraceEnabled() {
        return true;
    }

    @Override
    public final String getName() {
        return tag;
    }

    @Override
    public final boolean isDebugEnabled() {
        return true;
    }

    @Override
    public final void trace(String format) {
        enqueue(1, null);
    }

    @Override
    public final void debug(Object arg, String format) {
        enqueue(5, new Object[] { arg });
    }

    @Override
    public final boolean isInfoEnabled() {
        return true;
    }

    @Override
    public final boolean isWarnEnabled() {
        return true;
    }

    @Override
    public final boolean isErrorEnabled() {
        return true;
    }

    @Override
    public final void formatLog(String format, Integer status, Object arg) {
        // A Throwable argument is dropped and only the status is kept; any other argument is
        // queued after the status.
        if (arg instanceof Throwable) enqueue(5, new Object[] { status });
        else enqueue(5, new Object[] { status, arg });
    }

    @Override
    public final void info(String msg) {
        enqueue(5, null);
    }

    @Override
    public final boolean isLevelEnabled(int lvl) {
        return LoggerDefaults.isEnabledForLevel(this, lvl);
    }

    @Override
    public final void error(String msg, Exception ex) {
        enqueue(1, null);
    }

}
