/*
 * Mutable holder of a log tag, level, message code and flags, all public and unchecked.
 */
package logging;

public final class LogRecord {
    public int flags;
    public int level;
    public int message;
    public String tag;

}
