/*
 * Runtime exception carrying a trace id, which can be read through TraceIdProvider.getTraceId.
 */
package payment;

import di.TraceIdProvider;

import util.StringUtils;

public final class TraceIdException extends RuntimeException implements TraceIdProvider {
    // 1 when built from a cause, 0 when built from a message
    public final int kind;
    public final String traceId;

    /**
     * The message is built from traceId with StringUtils.appendAndBuild and wraps the given cause.
     * The message constructor below uses the caller's text and no cause.
     */
    public TraceIdException(String traceId, Throwable cause) {
        super(StringUtils.appendAndBuild(new StringBuilder("traceId("), traceId, ')'), cause);
        this.kind = 1;
        this.traceId = traceId;
    }

    public TraceIdException(String traceId, String message) {
        super(message, null);
        this.kind = 0;
        this.traceId = traceId;
    }

    @Override
    public final String getTraceId() {
        // Both kinds return the same traceId field.
        switch (this.kind) {
            case 0:
                return this.traceId;
            default:
                return this.traceId;
        }
    }
}
