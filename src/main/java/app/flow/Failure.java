/*
 * Outcome variant that carries an exception, which is not checked for null, unlike FinalFailure.
 */
package app.flow;

public final class Failure extends Outcome {

    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
