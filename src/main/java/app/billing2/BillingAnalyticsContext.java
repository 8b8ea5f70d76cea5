/*
 * Collects the repositories, use cases and package name that billing analytics reads, and builds
 * two parameter suppliers from them. Each ParamsSupplier gets this object back and reads its
 * fields when it runs. Index 1 yields the SDK name, type and version. Index 0 yields the general
 * analytics map, which includes the SDK map read through sdkInfoParams.
 */
package app.billing2;

import androidx.datastore.preferences.protobuf.j1_2;

import app.auth.IsAuthorizedUseCase;

import billing.AnalyticsUseCase;
import billing.InstallStatusChecker;
import billing.SessionFactory;
import billing.SettingsHolder;

import em.l_2;

import rm.i;

public final class BillingAnalyticsContext {
    public final AnalyticsUseCase billingAnalyticsRepository;

    public final InstallStatusChecker ruStoreInstallStatusRepository;

    public final SettingsHolder appVersionNameRepository;

    public final SessionFactory sdkInfoRepository;

    public final IsAuthorizedUseCase getSandboxInfoUseCase;

    public final String packageName;

    public BillingAnalyticsContext(AnalyticsUseCase billingAnalyticsRepository, InstallStatusChecker ruStoreInstallStatusRepository, SettingsHolder appVersionNameRepository, SessionFactory sdkInfoRepository, IsAuthorizedUseCase getSandboxInfoUseCase, String packageName) {
        i.e(billingAnalyticsRepository, "billingAnalyticsRepository");
        i.e(ruStoreInstallStatusRepository, "ruStoreInstallStatusRepository");
        i.e(appVersionNameRepository, "appVersionNameRepository");
        i.e(sdkInfoRepository, "sdkInfoRepository");
        i.e(getSandboxInfoUseCase, "getSandboxInfoUseCase");
        this.billingAnalyticsRepository = billingAnalyticsRepository;
        this.ruStoreInstallStatusRepository = ruStoreInstallStatusRepository;
        this.appVersionNameRepository = appVersionNameRepository;
        this.sdkInfoRepository = sdkInfoRepository;
        this.getSandboxInfoUseCase = getSandboxInfoUseCase;
        this.packageName = packageName;
        // sdkInfoParams is assigned before analyticsParams because the index 0 supplier calls
        // sdkInfoParams.getValue(), so that field is already set whenever that supplier reads it.
        this.sdkInfoParams = em.a_2.d(new ParamsSupplier(this, 1));
        this.analyticsParams = em.a_2.d(new ParamsSupplier(this, 0));
    }

    public final boolean isWithoutRustore() {
        int ruStoreType = this.ruStoreInstallStatusRepository.getStoreType();
        // Zero is rejected first with throw null, which raises a NullPointerException. For
        // example, 2 gives index 1 and returns true, while 3 gives index 2 and throws j1_2.
        if (ruStoreType == 0) {
            throw null;
        }
        // 1 maps to false, 2 maps to true, anything else is invalid
        int index = ruStoreType - 1;
        if (index != 0) {
            if (index != 1) {
                throw new j1_2(10);
            }
            return true;
        }
        return false;
    }

    /**
     * Both hold em.a_2.d applied to a ParamsSupplier, and ParamsSupplier reads them through
     * getValue.
     */
    public final l_2 sdkInfoParams;
    public final l_2 analyticsParams;
}
