/*
 * Turns a WebRequest into an OkHttp request and suspends until OkHttp answers, then pairs the
 * reply with the request in a WebResult. One client is created lazily and reused, and a request
 * with waitSec gets a derived client with longer timeouts. Cancelling the coroutine cancels the
 * call.
 */
package app.net

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.util.concurrent.TimeUnit
import web.WebClientConfig
import web.WebRequest

/**
 * Исполнитель сетевых запросов с таймаутом
 */
internal class NetworkRequestExecutor(
    private val okHttpClientFactory: OkHttpClientFactory,
    private val okHttpConfig: WebClientConfig?,
) {

    private val okHttpClient: OkHttpClient by lazy {
        createOkHttpClient(okHttpClientFactory, okHttpConfig)
    }

    suspend fun execute(request: WebRequest): WebResult {
        val url = request.url

        val headers = request.headers
        val rawContent = request.bodyString
        // A body exists only when bodyString is non-null, and it is always tagged
        // application/json.
        val body = rawContent?.toRequestBody("application/json".toMediaTypeOrNull())

        val okHttpBuilder = Request.Builder()

        headers?.forEach { (name, value) ->
            okHttpBuilder.addHeader(name, value)
        }

        when (request.method) {
            HttpMethod.GET -> okHttpBuilder.get()
            // POST, PUT and PATCH throw IllegalArgumentException when there is no body; DELETE
            // accepts none.
            HttpMethod.POST -> okHttpBuilder.post(requireNotNull(body))
            HttpMethod.PUT -> okHttpBuilder.put(requireNotNull(body))
            HttpMethod.DELETE -> okHttpBuilder.delete(body)
            HttpMethod.PATCH -> okHttpBuilder.patch(requireNotNull(body))
        }

        val okHttpRequest = okHttpBuilder
            .url(url)
            .build()

        // Example: a waitSec of 60 sets the connect, write and read timeouts to 90 seconds each.
        val client: OkHttpClient = request.waitSec?.let { waitSecValue ->
            okHttpClient
                .newBuilder()
                .connectTimeout(waitSecValue + 30, TimeUnit.SECONDS)
                .writeTimeout(waitSecValue + 30, TimeUnit.SECONDS)
                .readTimeout(waitSecValue + 30, TimeUnit.SECONDS)
                .build()
        } ?: okHttpClient

        val call = client.newCall(okHttpRequest)
        val response = suspendCancellableCoroutine<Response> { cont ->
            call.enqueue(DelegatingAdapter(cont))
            cont.invokeOnCancellation { call.cancel() }
        }

        // The response is returned open, leaving its body for the reader of WebResult to close.
        return WebResult(request, response)
    }
}
