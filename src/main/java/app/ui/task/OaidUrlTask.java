/*
 * Runnable that builds the OAID explanation page address in PrivacyUrlUtil's static fields and
 * hands the result to the callback. After initUrls, it appends the hiad_oaidPath value from cs.a
 * plus "COMMON" to localUrl, and then either appends the same suffix to grsUrl or replaces an
 * empty grsUrl with localUrl.
 */
package app.ui.task;

import android.content.Context;
import android.text.TextUtils;

import app.support.text.TextBuilder;

import com.huawei.openalliance.ad.ppskit.jj;
import com.huawei.openalliance.ad.ppskit.utils.cs;

/**
 * 配置OAID说明页地址
 */
public final class OaidUrlTask implements Runnable {

    public final Context context;

    public final UrlCallback callback;

    public OaidUrlTask(Context context, UrlCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        jj.b("PrivacyUrlUtil", "config aboutOaid url.");
        PrivacyUrlUtil.initUrls(context);

        String oaidPath = cs.a(context, "hiad_oaidPath");
        // The same suffix goes on both urls; a path value "p/" becomes "p/COMMON".
        String paramPath = oaidPath + "COMMON";
        PrivacyUrlUtil.localUrl = TextBuilder.appendTwoStrings(new StringBuilder(), PrivacyUrlUtil.localUrl, paramPath);

        if (TextUtils.isEmpty(PrivacyUrlUtil.grsUrl)) {
            // grs地址为空使用内置地址
            jj.b("PrivacyUrlUtil", "grs url return null or empty, use local defalut url.");
            // localUrl already has the suffix by now, so the fallback needs no further append.
            PrivacyUrlUtil.grsUrl = PrivacyUrlUtil.localUrl;
        } else {
            PrivacyUrlUtil.grsUrl = TextBuilder.appendTwoStrings(new StringBuilder(), PrivacyUrlUtil.grsUrl, paramPath);
        }

        // The final grsUrl and a fixed string go to buildUrl, and its result goes to handleUrl
        // together with the callback.
        String responseStr = PrivacyUrlUtil.buildUrl(context, PrivacyUrlUtil.grsUrl, "20201031");
        PrivacyUrlUtil.handleUrl(responseStr, callback);
    }
}
