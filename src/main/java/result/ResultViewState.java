package result;

/**
 * State of the payment sheet's result screen: its mode, a value and a flag.
 */
public final class ResultViewState {
    public final Object mode;
    public final String value;
    public final boolean flag;

    public ResultViewState(Object mode, String value, boolean flag) {
        this.mode = mode;
        this.value = value;
        this.flag = flag;
    }

    /**
     * Each set bit in mask keeps the field of state instead of the value passed in (bit 0 is mode).
     */
    public static ResultViewState copy(ResultViewState state, Object mode, String value, boolean flag, int mask) {
        return new ResultViewState((mask & 1) != 0 ? state.mode : mode, (mask & 2) != 0 ? state.value : value,
                (mask & 4) != 0 ? state.flag : flag);
    }
}
