package network

import http.RequestMode
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import payment.network.NetworkClient
import payment.network.NetworkClientRequest
import payment.network.NetworkClientResponse
import requests.RequestConfig

/**
 * Sends the payment API's HTTP requests to baseUrl and hands each answer to a parser. A request
 * that fails with an IOException is sent again, up to retryCount tries in all. EXTENDED and
 * POLLING requests may be held by the server for waitSeconds, so their read timeout is longer.
 */
class RequestClient(private val baseUrl: String) {

    suspend fun <T> get(
        url: String,
        mode: RequestMode = RequestMode.DEFAULT,
        retryCount: Int,
        waitSeconds: Long = 0L,
        parser: (NetworkClientResponse) -> T,
    ): T = parser(send(url, "GET", null, mode, retryCount, waitSeconds))

    suspend fun request(url: String, retryCount: Int, body: String, parser: NetworkClient): Any? =
        parser.parse(send(url, "POST", body, RequestMode.DEFAULT, retryCount, 0L))

    private fun send(url: String, method: String, body: String?, mode: RequestMode, retryCount: Int, waitSeconds: Long): NetworkClientResponse {
        var lastError: IOException? = null
        repeat(maxOf(retryCount, 1)) {
            try {
                val config = HttpRequestConfig(url, method)
                return NetworkClientResponse(NetworkClientRequest(config), execute(url, config, body, mode, waitSeconds))
            } catch (e: IOException) {
                lastError = e
            }
        }
        throw lastError!!
    }

    private fun execute(url: String, config: HttpRequestConfig, body: String?, mode: RequestMode, waitSeconds: Long): String {
        val connection = URL(baseUrl.trimEnd('/') + "/" + url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = config.method
            connection.setRequestProperty("b3", config.headerValue())
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = if (mode == RequestMode.DEFAULT) TIMEOUT_MILLIS else TIMEOUT_MILLIS + (waitSeconds * 1000).toInt()
            connection.setRequestProperty("Accept", "application/json")
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            }
            val stream = if (connection.responseCode >= 400) connection.errorStream else connection.inputStream
            return stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: ""
        } finally {
            connection.disconnect()
        }
    }

    /**
     * The request's b3 trace header: a new trace id and span id for every request, sampled.
     */
    private class HttpRequestConfig(val url: String, val method: String) : RequestConfig() {
        private val traceId = UUID.randomUUID().toString().replace("-", "")

        override fun headerValue(): String = traceId + "-" + traceId.substring(16) + "-1"
    }

    private companion object {
        const val TIMEOUT_MILLIS = 30_000
    }
}
