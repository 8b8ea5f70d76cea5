/*
 * Holds one MediaKeyHolder in a final public field, set once by the constructor with no null
 * check.
 */
package billing;

import app.compat2.MediaKeyHolder;

public final class OperationHolder {

    public final MediaKeyHolder operation;

    public OperationHolder(MediaKeyHolder operation) {
        this.operation = operation;
    }
}
