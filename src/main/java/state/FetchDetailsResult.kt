package state

/**
 * Result of loading the invoice details; traceId is null when no request was sent.
 */
data class FetchDetailsResult(val traceId: String?)
