/*
 * Pairs the HTTP service with the listener, so OkCallback can deliver a ResponseInfo via
 * service.notifyResult.
 */
package app.location.http;

import com.huawei.location.lite.common.http.HttpService;

public final class ResponseCallback implements RequestExecutor.ResponseHandler {
    public final HttpService service;
    public final ResponseListener listener;

    public ResponseCallback(HttpService httpService, ResponseListener listener) {
        this.service = httpService;
        this.listener = listener;
    }
}
