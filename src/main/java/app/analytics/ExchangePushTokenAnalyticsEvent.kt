/*
 * Reports how exchanging an intermediate push token ended as an analytics event: getParams fills a
 * map with the result, using the DEFAULT result type, and the measured interval in milliseconds.
 */
package app.analytics

import com.vk.push.common.analytics.BaseAnalyticsEvent
import com.vk.push.core.analytics.setIntervalMs
import com.vk.push.core.analytics.setResult

/**
 * Событие аналитики для обмена токена
 */
internal data class ExchangePushTokenAnalyticsEvent(
    public val result: Result<*>,
    public val intervalMs: Long,
) : BaseAnalyticsEvent(
    eventName = "vkcm_sdk_client_exchange_intermediate_token",
) {
    override fun getParams(): Map<String, Any?> {
        return buildMap {
            setResult(result, ResultType.DEFAULT)
            setIntervalMs(intervalMs)
        }
    }
}
