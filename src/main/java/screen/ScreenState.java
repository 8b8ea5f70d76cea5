package screen;

/**
 * State of a payment-sheet screen that StateReducer updates: a loading flag, a code, a title, the
 * message shown, its details and a closing flag.
 */
public final class ScreenState {
    public final boolean isLoading;
    public final int code;
    public final Object title;
    public final Object message;
    public final Object details;
    public final boolean closable;

    public ScreenState(boolean isLoading, int code, Object title, Object message, Object details, boolean closable) {
        this.isLoading = isLoading;
        this.code = code;
        this.title = title;
        this.message = message;
        this.details = details;
        this.closable = closable;
    }

    /**
     * Each set bit in mask keeps the field of state instead of the value passed in (bit 0 is the
     * first field).
     */
    public static ScreenState copy(ScreenState state, boolean isLoading, int code, Object title, Object message,
            Object details, boolean closable, int mask) {
        return new ScreenState((mask & 1) != 0 ? state.isLoading : isLoading, (mask & 2) != 0 ? state.code : code,
                (mask & 4) != 0 ? state.title : title, (mask & 8) != 0 ? state.message : message,
                (mask & 16) != 0 ? state.details : details, (mask & 32) != 0 ? state.closable : closable);
    }
}
