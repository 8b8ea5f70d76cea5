package app.flow;

public final class FinalFailure extends Outcome {

    public final Throwable exception;

    public FinalFailure(Throwable finalException) {
        // A null exception is rejected at construction, unlike in Failure.
        rm.i.e(finalException, "finalException");
        this.exception = finalException;
    }
}
