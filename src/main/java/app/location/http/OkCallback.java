/*
 * Adapts OkHttp call outcomes into ResponseInfo results delivered through the handler's service
 * and listener. A readable body becomes the response string. Failures and unreadable responses
 * become error responses built by the request executor. The handler is cast to ResponseCallback,
 * so the one passed in must be of that type. Each callback path calls notifyResult exactly once.
 */
package app.location.http;

import com.huawei.location.lite.common.http.response.ResponseInfo;

import java.io.IOException;

import app.location.http.exception.HttpErrorCodes;
import app.location.http.exception.NetworkException;
import app.location.http.exception.ResponseException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OkCallback implements Callback {

    public final RequestExecutor request;

    public final RequestExecutor.ResponseHandler callback;

    public OkCallback(RequestExecutor request, RequestExecutor.ResponseHandler callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        RequestExecutor.ResponseHandler handler = this.callback;
        ResponseInfo responseInfo;
        // A NetworkException keeps its own code and message under type 100; any other IO failure
        // maps to type 101 with code 10300.
        if ((exception instanceof NetworkException)) {
            NetworkException networkException = (NetworkException) exception;
            responseInfo = request.buildErrorResponse(100, networkException.error.code + "", networkException.error.message);
        } else {
            responseInfo = request.buildErrorResponse(101, "10300", HttpErrorCodes.getMessage(10300));
        }
        ((ResponseCallback) handler).service.notifyResult(((ResponseCallback) handler).listener, responseInfo);
    }

    @Override
    public void onResponse(Call call, Response response) {
        RequestExecutor.ResponseHandler handler = this.callback;
        ResponseInfo responseInfo;
        try {
            // Reading the body may throw ResponseException, whose code and message are passed on
            // under type 101.
            String body = this.request.getResponseBody(response);
            responseInfo = new ResponseInfo();
            responseInfo.setResponseString(body);
            ((ResponseCallback) handler).service.notifyResult(((ResponseCallback) handler).listener, responseInfo);
        } catch (ResponseException responseException) {
            responseInfo = this.request.buildErrorResponse(101, responseException.error.code + "", responseException.error.message);
            ((ResponseCallback) handler).service.notifyResult(((ResponseCallback) handler).listener, responseInfo);
        } catch (Exception e) {
            // Any other exception while reading falls back to type 101 with code 10300, matching
            // the non-network failure path.
            responseInfo = this.request.buildErrorResponse(101, "10300", HttpErrorCodes.getMessage(10300));
            ((ResponseCallback) handler).service.notifyResult(((ResponseCallback) handler).listener, responseInfo);
        }
    }
}
