package result;

/**
 * The result screen's mode in which it shows the value it was given.
 */
public final class ResultKind {
    public static final ResultKind instance = new ResultKind();
}
