package result;

/**
 * The result screen's mode that StateReducer sets.
 */
public final class ResultMode {
    public static final ResultMode instance = new ResultMode();
}
