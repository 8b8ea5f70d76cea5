/*
 * Mutable record of one queued log call, holding its level, its argument array and the
 * SubstituteLogger it came from.
 */
package logging2;

import app.logging.SubstituteLogger;

public final class LogRecord {

    public Object[] args;

    public int level;

    public SubstituteLogger source;
}
