/*
 * Supplies push and core components on demand: ten shared instances each carry a fixed index, and
 * invoke switches on it to return a module-held value or build a new object from CoreModule and
 * CommonModule dependencies. Module members are reached through static fields, so the first read
 * of a module class also runs its initialization. The config case needs ConfigModule to have been
 * initialized earlier.
 */
package app.push3;

import app.clientsync.ClientRepository;
import app.clientsync.ClientSyncManager;

import com.vk.push.common.Logger;
import com.vk.push.core.domain.repository.PackagesRepository;
import com.vk.push.core.feature.FeatureManager;

import features.FeatureUpdater;

import modules.CommonModule;
import modules.ConfigModule;
import modules.ConfigModuleInit;
import modules.CoreModule;
import modules.PushModule;

import pushconfig.ConfigProvider;

import repository.PackagesVersionRepository;
import repository.ReportRepository;

import storage.PushStore;

public final class PushComponentFactory extends rm.j_2 implements qm.a_2 {
    public static final PushComponentFactory NO_OP;
    public static final PushComponentFactory ANALYTICS_SENDER;
    public static final PushComponentFactory PACKAGES_VERSION_REPOSITORY;
    public static final PushComponentFactory PUSH_STORE;
    public static final PushComponentFactory CLIENT_SYNC_MANAGER;
    public static final PushComponentFactory COMMON;
    public static final PushComponentFactory CONFIG_PROVIDER;
    public static final PushComponentFactory FEATURE_UPDATER;
    public static final PushComponentFactory REPORT_REPOSITORY;
    public static final PushComponentFactory PUSH_COMPONENT;
    /**
     * Selects the branch in invoke: 0 to 8 have their own cases, and any other value, such as 9,
     * falls to the default.
     */
    public final int index;

    static {
        // Every instance passes 0 as arity to the superclass; only the index differs.
        NO_OP = new PushComponentFactory(0, 0);
        ANALYTICS_SENDER = new PushComponentFactory(0, 1);
        PACKAGES_VERSION_REPOSITORY = new PushComponentFactory(0, 2);
        PUSH_STORE = new PushComponentFactory(0, 3);
        CLIENT_SYNC_MANAGER = new PushComponentFactory(0, 4);
        COMMON = new PushComponentFactory(0, 5);
        CONFIG_PROVIDER = new PushComponentFactory(0, 6);
        FEATURE_UPDATER = new PushComponentFactory(0, 7);
        REPORT_REPOSITORY = new PushComponentFactory(0, 8);
        PUSH_COMPONENT = new PushComponentFactory(0, 9);
    }

    public PushComponentFactory(int arity, int i) {
        super(arity);
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return em.p_2.a;
            case 1:
                return CoreModule.analyticsSender();
            case 2:
                return (PackagesVersionRepository) CoreModule.packagesVersionRepository.getValue();
            case 3:
                return (PushStore) CoreModule.pushStore.getValue();
            // Builds a new ClientSyncManager on every call from the client and packages
            // repositories plus the analytics sender.
            case 4: {
                // reading the static field initializes the module
                Logger logger = CommonModule.logger;
                return new ClientSyncManager((ClientRepository) CoreModule.clientRepository.getValue(), (PackagesRepository) CoreModule.packagesRepository.getValue(), CoreModule.analyticsSender());
            }
            case 5:
                return CommonModule.get();
            case 6: {
                // Precondition: ConfigModuleInit.initParams must already be set, otherwise the
                // call fails with IllegalStateException before any config member is read; each
                // successful call returns a new ConfigProvider.
                if (ConfigModuleInit.initParams == null) {
                    throw new IllegalStateException("ConfigModule.init() must be called before accessing its members");
                }
                em.l_2 configLazy = ConfigModule.configLazy;
                return new ConfigProvider();
            }
            // Also a fresh object per call; the CommonModule logger is read first and then handed
            // to FeatureUpdater together with the message handler and the feature manager.
            case 7: {
                Logger logger = CommonModule.logger;
                return new FeatureUpdater(CoreModule.messageHandler(), (FeatureManager) CoreModule.featureManager.getValue(), CommonModule.logger);
            }
            case 8:
                return (ReportRepository) CoreModule.reportRepository.getValue();
            // Reached by index 9, the PUSH_COMPONENT instance, and by any other unlisted index.
            default:
                return (PushComponent) PushModule.pushComponent.getValue();
        }
    }
}
