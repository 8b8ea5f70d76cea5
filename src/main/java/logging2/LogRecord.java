package logging2;

import app.logging.e_2;

/**
 * Holder for one queued log call; args may be null.
 */
public final class LogRecord {

    public Object[] args;

    public int level;

    public e_2 source;
}
