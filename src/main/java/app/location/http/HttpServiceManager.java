/*
 * Builds a SubmitEx for a request, choosing between a bound service and a direct OkHttp client.
 * When the config marks a binder process, submit asks the shared connector to connect and polls
 * for its service. If the service appears, the request is routed through the config alone.
 * Otherwise an OkHttp client is created from the stored context, options and config. The
 * constructors fill in defaults for a null context and a null config, and the two shorter forms
 * also supply default timeouts.
 */
package app.location.http;

import android.content.Context;
import android.os.Handler;

import com.huawei.location.lite.common.http.HttpConfigInfo;
import com.huawei.location.lite.common.http.SubmitEx;
import com.huawei.location.lite.common.http.request.BaseRequest;

import app.location.log.LogStrings;
import h.c.d.q.j;
import okhttp3.OkHttpClient;

public class HttpServiceManager {

    /**
     * 服务请求类型的默认实现
     */
    private static SendStatsTask.Options defaultRequestConfig() {
        SendStatsTask.Options options = new SendStatsTask.Options();
        options.connectTimeout = 30000;
        options.readTimeout = 30000;
        return options;
    }

    public HttpConfigInfo configInfo;

    public SendStatsTask.Options requestConfig;

    public Context context;

    public HttpServiceManager(Context context, HttpConfigInfo info) {
        this(defaultRequestConfig(), context, info);
    }

    public HttpServiceManager() {
        this(defaultRequestConfig(), null, null);
    }

    public HttpServiceManager(SendStatsTask.Options options, Context context, HttpConfigInfo info) {
        // A null context is replaced by the value of j.D().
        this.context = context == null ? j.D() : context;
        // A null config becomes one built from a default Builder; submit calls isBinderProcess on
        // this field, so it must be non-null.
        this.configInfo = info == null ? new HttpConfigInfo(new HttpConfigInfo.Builder()) : info;
        // Options are stored as given and passed unchanged to createClient when the direct client
        // path is taken.
        this.requestConfig = options;
    }

    public SubmitEx submit(BaseRequest baseRequest) {
        boolean canNext, connected = false;
        if (this.configInfo.isBinderProcess()) {
            HttpServiceConnector connector = HttpServiceConnector.Holder.INSTANCE;
            boolean status;
            Handler handler;
            // Holding the connector's monitor serializes callers, so only one thread at a time
            // posts the message and waits.
            synchronized(connector) {
                if (connector.service != null) {
                    status = true;
                } else {
                    int count = 0;
                    handler = connector.getHandler();
                    // Posts message 100 to the connector's handler, then the loop only observes
                    // connector.service for the outcome.
                    handler.sendEmptyMessage(100);
                    // poll up to 10 times, waiting 300 ms each, for the service to connect
                    while (count < 10) {
                        if (connector.service != null) {
                            connected = true;
                            break;
                        }
                        try {
                            synchronized(HttpServiceConnector.LOCK) {
                                // The wait ends early if LOCK is notified, so a connection found
                                // sooner stops polling before the full ten rounds.
                                HttpServiceConnector.LOCK.wait(300);
                            }
                        } catch (InterruptedException interruptedException) {
                            // An interrupt is logged, the interrupt status is restored and polling
                            // stops.
                            LogStrings.e("HttpServiceManager", "InterruptedException");
                            Thread.currentThread().interrupt();
                            break;
                        }

                        LogStrings.d("HttpServiceManager", "httpService sleep, count = " + count);
                        ++count;
                    }

                    if (!connected) {
                        LogStrings.d("HttpServiceManager", "httpService wait connect times over max times : " + 10);
                    }
                    status = connected;
                }

                connected = status;
            }

            canNext = connected;
        } else {
            canNext = false;
        }

        // A connected service sends the request through the config-only SubmitEx; otherwise a new
        // OkHttp client is built on every call.
        if (canNext) {
            return new SubmitEx(this.configInfo, baseRequest);
        }
        OkHttpClient client = new SendStatsTask().createClient(this.context, this.requestConfig, this.configInfo);
        return new SubmitEx(client, baseRequest);
    }
}
