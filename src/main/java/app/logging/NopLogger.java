/*
 * A logger that drops every message: each level check except isLevelEnabled returns false, each
 * logging method has an empty body, and the name is always NOP. SubstituteLogger returns the
 * shared INSTANCE while it is quiet and has no delegate.
 */
package app.logging;

import app.errors3.CodedException;

import java.io.Serializable;

import logger.Logger2;

import logsupport.LoggerDefaults;

public final class NopLogger implements Logger2, Serializable {
    /**
     * One shared instance suffices because the class has no fields.
     */
    public static final NopLogger INSTANCE = new NopLogger();

    @Override // logger.Logger2
    public final String getName() {
        return "NOP";
    }

    @Override
    public final boolean isLevelEnabled(int i) {
        // The answer comes from LoggerDefaults with this logger passed in, rather than a fixed
        // false.
        return LoggerDefaults.isEnabledForLevel(this, i);
    }

    @Override
    public final boolean isTraceEnabled() {
        return false;
    }

    @Override
    public final void trace(String str) {
    }

    @Override
    public final void logWithMarker(String str, CodedException codedException) {
    }

    @Override
    public final boolean isDebugEnabled() {
        return false;
    }

    @Override
    public final void debug(Object obj, String str) {
    }

    @Override
    public final boolean isInfoEnabled() {
        return false;
    }

    @Override
    public final boolean isWarnEnabled() {
        return false;
    }

    @Override
    public final boolean isErrorEnabled() {
        return false;
    }

    @Override
    public final void formatLog(String str, Integer num, Object obj) {
    }

    @Override
    public final void info(String str) {
    }

    @Override
    public final void error(String str, Exception exception) {
    }
}
