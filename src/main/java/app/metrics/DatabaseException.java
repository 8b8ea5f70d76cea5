/*
 * Exception for failed database interaction, built from a message and cause, or from a cause alone
 * with a fixed message.
 */
package app.metrics;

import com.google.android.gms.internal.ads.t91;

public final class DatabaseException extends t91 {
    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }

    public DatabaseException(Throwable cause) {
        super("Interaction with database failed", cause);
    }
}
