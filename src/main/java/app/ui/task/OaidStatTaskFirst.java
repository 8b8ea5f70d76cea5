/*
 * Runnable that builds an ApiStatisticsReq from the app id, api name and detail given at
 * construction, adds the fixed string "ppskit" and the current time, and passes it to activity.i.a
 * with code 1. It then calls activity.i.a() with no arguments.
 */
package app.ui.task;

import com.huawei.openalliance.ad.ppskit.beans.client.ApiStatisticsReq;
import com.huawei.opendevice.open.OAIDSettingActivity;

/**
 * 上报接口统计(类型1)
 */
public class OaidStatTaskFirst implements Runnable {

    public final OAIDSettingActivity activity;

    public final String appId;

    public final String apiName;

    public final String detail;

    public OaidStatTaskFirst(OAIDSettingActivity activity,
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
        // The time is read when run() executes, not when the task is created.
        apiStatisticsReq.a(System.currentTimeMillis());
        apiStatisticsReq.d(apiName);
        apiStatisticsReq.e(detail);
        activity.i.a(1, apiStatisticsReq);
        activity.i.a();
    }
}
