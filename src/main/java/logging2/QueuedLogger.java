package logging2;

import app.logging.e_2;
import enums.EnumUtils;
import java.io.Serializable;
import java.util.Queue;
import app.errors3.c_2;
import yo.b_2;

/**
 * Logger that records each call as a LogRecord on the queue instead of writing output. Every
 * enabled check except y returns true. Message and format strings are dropped; only arguments are
 * kept.
 */
public final class QueuedLogger implements b_2, Serializable {
    public String tag;

    public Queue queue;

    public e_2 config;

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
    public final void A(String arg, c_2 arg2) {
        // A, q, w and x queue at level 5; p and z queue at level 1.
        enqueue(5, null);
    }

    @Override
    public final boolean b() {
        return true;
    }

    @Override
    public final String getName() {
        return tag;
    }

    @Override
    public final boolean o() {
        return true;
    }

    @Override
    public final void p(String format) {
        enqueue(1, null);
    }

    @Override
    public final void q(Object arg, String format) {
        enqueue(5, new Object[] { arg });
    }

    @Override
    public final boolean s() {
        return true;
    }

    @Override
    public final boolean u() {
        return true;
    }

    @Override
    public final boolean v() {
        return true;
    }

    @Override
    public final void w(String format, Integer status, Object arg) {
        // A Throwable argument is dropped and only the status is kept; any other argument is
        // queued after the status.
        if (arg instanceof Throwable) enqueue(5, new Object[] { status });
        else enqueue(5, new Object[] { status, arg });
    }

    @Override
    public final void x(String msg) {
        enqueue(5, null);
    }

    @Override
    public final boolean y(int lvl) {
        return EnumUtils.isEnabled(this, lvl);
    }

    @Override
    public final void z(String msg, Exception ex) {
        enqueue(1, null);
    }

}
