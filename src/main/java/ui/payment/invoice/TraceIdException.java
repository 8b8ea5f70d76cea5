/*
 * Unchecked exception carrying a trace id. The id is exposed through TraceIdProvider and embedded
 * in the message after the text traceId( by StringUtils.appendAndBuild.
 */
package ui.payment.invoice;

import util.StringUtils;


import di.TraceIdProvider;

public final class TraceIdException extends RuntimeException implements TraceIdProvider {

    public final String traceId;

    public TraceIdException(String traceId) {
        super(StringUtils.appendAndBuild(new StringBuilder("traceId("), traceId, ')'));
        this.traceId = traceId;
    }

    @Override // di.TraceIdProvider
    public final String getTraceId() {
        return this.traceId;
    }
}
