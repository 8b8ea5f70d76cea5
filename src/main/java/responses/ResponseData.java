package responses;

/**
 * A server response whose payload StateReducer hands on.
 */
public final class ResponseData {
    public final Object payload;

    public ResponseData(Object payload) {
        this.payload = payload;
    }
}
