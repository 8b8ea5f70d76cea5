/*
 * Runnable that fills an ApiStatisticsReq with the stored app id, api name and detail, the fixed
 * string "ppskit" and the time of the run. It passes the request to activity.i.a with code 2 and
 * then calls activity.i.a() with no arguments.
 */
package app.ui.task;

import com.huawei.openalliance.ad.ppskit.beans.client.ApiStatisticsReq;
import com.huawei.opendevice.open.OAIDSettingActivity;

/**
 * 上报接口统计(类型2)
 */
public class SendStatsTask implements Runnable {

    public final OAIDSettingActivity activity;

    public final String appId;

    public final String apiName;

    public final String detail;

    public SendStatsTask(OAIDSettingActivity activity,
                          String appId, String api, String detail) {
        this.activity = activity;
        this.appId = appId;
        this.apiName = api;
        this.detail = detail;
    }

    @Override
    public void run() {
        ApiStatisticsReq apiStatisticsReq = new ApiStatisticsReq();
        apiStatisticsReq.b(appId);
        apiStatisticsReq.a("ppskit");
        apiStatisticsReq.a(System.currentTimeMillis());
        apiStatisticsReq.d(apiName);
        apiStatisticsReq.e(detail);
        activity.i.a(2, apiStatisticsReq);
        activity.i.a();
    }
}
