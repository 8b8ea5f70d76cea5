package di;

/**
 * Something that carries the trace id of a payment request.
 */
public interface TraceIdProvider {
    String getTraceId();
}
