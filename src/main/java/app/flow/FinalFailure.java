/*
 * Outcome variant that holds a terminal exception. The constructor throws when given null, so the
 * field is never null.
 */
package app.flow;

import kotlin.jvm.internal.Intrinsics;

public final class FinalFailure extends Outcome {

    public final Throwable exception;

    public FinalFailure(Throwable finalException) {
        Intrinsics.checkNotNullParameter(finalException, "finalException");
        this.exception = finalException;
    }
}
