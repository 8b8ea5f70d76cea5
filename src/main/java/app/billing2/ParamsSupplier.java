/*
 * Builds one of two string maps for a BillingAnalyticsContext, chosen by the case index. Index 0
 * gathers the app version, sandbox flag, package name and store flag, then adds the SDK map read
 * through the context's sdkInfoParams. Any other index builds that SDK map from a fresh session's
 * type plus fixed name and version strings.
 */
package app.billing2;

import em.h_2;
import em.l_2;

import app.db.a0_2;

import gm.g_2;

import java.util.Map;

import qm.a_2;

import rm.j_2;

import sdk.SdkInfo;

public final class ParamsSupplier extends j_2 implements a_2 {
    public final int caseIndex;
    public final BillingAnalyticsContext analyticsContext;

    public ParamsSupplier(BillingAnalyticsContext analyticsContext, int caseIndex) {
        super(0);
        this.caseIndex = caseIndex;
        this.analyticsContext = analyticsContext;
    }

    @Override
    public final Object invoke() {
        int res = caseIndex;
        BillingAnalyticsContext analyticsContext = this.analyticsContext;
        switch (res) {
            case 0:
            {
                g_2 analyticsParams = new g_2();

                String appVersion = (String) ((l_2) analyticsContext.appVersionNameRepository.versionSource.versionName).getValue();
                if (appVersion == null) {
                    appVersion = null;
                }
                // The appVersion key is left out entirely when the version name is null.
                if (appVersion != null) {
                    analyticsParams.put("appVersion", appVersion);
                }

                // Booleans are stored as "true" or "false". isWithoutRustore throws when the store
                // type is not 1 or 2, and building this map then fails.
                analyticsParams.put("sandbox", String.valueOf(analyticsContext.getSandboxInfoUseCase.isAuthorized()));
                analyticsParams.put("package_name", analyticsContext.packageName);
                analyticsParams.put("without_rustore", String.valueOf(analyticsContext.isWithoutRustore()));
                // The SDK keys sdkName, sdkType and sdkVersion differ from the four keys put
                // above.
                analyticsParams.putAll((Map) analyticsContext.sdkInfoParams.getValue());

                return analyticsParams.b();
            }
            default: {
                // A new session is created on each run of this branch.
                SdkInfo sdkInfo = analyticsContext.sdkInfoRepository.createSession();
                h_2 sdkParam = new h_2("sdkName", "ru.rustore.sdk:billingclient");
                String sdkType = sdkInfo.sdkType;
                h_2 typeParam = new h_2("sdkType", sdkType);
                String sdkVersion = "7.0.0";
                h_2 versionParam = new h_2("sdkVersion", sdkVersion);
                return a0_2.h(sdkParam, typeParam, versionParam);
            }
        }
    }
}
