package app.analytics

import analytics.AnalyticsEvent

/** The payment screen was opened. */
object PaymentScreenOpened : AnalyticsEvent()

/** The payment screen started loading its invoice. */
object InvoiceLoadingStarted : AnalyticsEvent()

/** The payment screen's invoice was loaded. */
object InvoiceLoaded : AnalyticsEvent()

/** The invoice could not be loaded: the error code as text and the message (each null when absent). */
data class InvoiceLoadingFailed(val code: String?, val message: String?) : AnalyticsEvent()

/** The error code of a failure, as text (null when the error had none). */
data class ErrorCodeEvent(val code: String?) : AnalyticsEvent()
