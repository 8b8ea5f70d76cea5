package logger;

import app.errors3.CodedException;

/**
 * Logger interface of the bundled logging copy, with the members NopLogger, QueuedLogger and
 * SubstituteLogger implement. Levels are 1 error, 2 warn, 3 info, 4 debug, 5 trace.
 */
public interface Logger2 {
    String getName();

    boolean isLevelEnabled(int level);

    boolean isTraceEnabled();

    void trace(String msg);

    void logWithMarker(String msg, CodedException exception);

    boolean isDebugEnabled();

    void debug(Object arg, String format);

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();

    void formatLog(String format, Integer status, Object arg);

    void info(String msg);

    void error(String msg, Exception exception);
}
