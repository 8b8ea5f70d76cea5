/*
 * Builds the objects an AppLifecycleListener depends on, one kind per index, and for the last
 * index starts its background work. Each case first reads the static logger of the module it draws
 * from, then combines the listener's own logger and scope with repositories fetched from
 * CoreModule. The listener supplies the scope and logger shared by these objects, and the last
 * case relies on the listener's clientSyncManager and featureUpdater values.
 */
package app.push3;

import app.callbacks3.CallbackHolder;
import app.clientsync.ClientSyncManager;
import app.clientsync.SyncTaskCoroutine;
import app.messaging.MessageHandler;
import app.net.DelegatingAdapter;
import app.push2.HostsChecker;
import app.push2.LoggerHolder;
import app.push2.TopicsManager;
import app.pushtoken.SuspendableTask;

import cn.b0_2;

import com.vk.push.common.Logger;
import com.vk.push.common.analytics.AnalyticsSender;
import com.vk.push.core.DeviceIdRepository;
import com.vk.push.core.data.repository.CrashReporterRepository;
import com.vk.push.core.deviceid.CollectDeviceIdErrorsUseCase;
import com.vk.push.core.domain.repository.PackagesRepository;
import com.vk.push.core.domain.usecase.CheckHostsAvailabilityUseCase;

import events.PushEvents;

import features.FeatureUpdater;
import features.SubscriptionManager;

import modules.CommonModule;
import modules.CoreModule;
import modules.PushModule;
import modules.SdkModeModule;

import repository.ClientSdkModeRepository;
import repository.PushTokenRepository;
import repository.RoomStatement;
import repository.SubscriptionRepository;
import repository.VkpnsTopicRepository;

import sdkmode.ClientSdkModeManager;

import sender.SenderState;

import storage.PushStore;

import topics.TopicsReader;

public final class PushComponentInitializer extends rm.j_2 implements qm.a_2 {
    /**
     * Chooses the case in invoke: 0 to 6 each return a new component, and 7 or higher runs the
     * start-up branch.
     */
    public final int index;
    /**
     * Source of the shared scope and logger, and of the clientSyncManager and featureUpdater
     * holders used by the last case.
     */
    public final AppLifecycleListener owner;

    public PushComponentInitializer(AppLifecycleListener appLifecycleListener,
                                    int i) {
        super(0);
        this.index = i;
        this.owner = appLifecycleListener;
    }

    @Override // qm.a_2
    public final Object invoke() {
        int i = this.index;
        AppLifecycleListener appLifecycleListener = this.owner;
        switch (i) {
            // Device-id error collection gets both repositories along with the listener's logger
            // and scope.
            case 0: {
                // reading the static field initializes the module
                Logger commonLogger = CommonModule.logger;
                Logger logger = appLifecycleListener.logger;
                hn.e_2 scope = appLifecycleListener.scope;
                DeviceIdRepository deviceIdRepository = (DeviceIdRepository) CoreModule.deviceIdRepository.getValue();
                CrashReporterRepository crashReporterRepository = (CrashReporterRepository) CoreModule.crashReporterRepository.getValue();
                return new CollectDeviceIdErrorsUseCase(deviceIdRepository, crashReporterRepository, logger, scope);
            }
            // The SDK mode repository is wrapped in a DelegatingAdapter whose delegate is set
            // before the adapter reaches ClientSdkModeManager; the manager also gets a
            // CallbackHolder built on the message handler and the listener's logger.
            case 1: {
                Logger sdkModeLogger = SdkModeModule.logger;
                Logger logger = appLifecycleListener.logger;
                Logger commonLogger = CommonModule.logger;
                ClientSdkModeRepository clientSdkModeRepository = (ClientSdkModeRepository) CoreModule.clientSdkModeRepository.getValue();
                DelegatingAdapter delegatingAdapter = new DelegatingAdapter();
                delegatingAdapter.delegate = clientSdkModeRepository;
                MessageHandler handler = CoreModule.messageHandler();
                CallbackHolder holder = new CallbackHolder(handler, logger);
                return new ClientSdkModeManager(delegatingAdapter, holder, logger);
            }
            // A new CheckHostsAvailabilityUseCase over the packages repository is created for each
            // HostsChecker.
            case 2: {
                Logger pushLogger = PushModule.logger;
                hn.e_2 scope = appLifecycleListener.scope;
                Logger logger = appLifecycleListener.logger;
                Logger commonLogger = CommonModule.logger;
                PackagesRepository packagesRepository = (PackagesRepository) CoreModule.packagesRepository.getValue();
                CheckHostsAvailabilityUseCase checkHostsAvailabilityUseCase = new CheckHostsAvailabilityUseCase(packagesRepository);
                return new HostsChecker(scope, checkHostsAvailabilityUseCase, logger);
            }
            // Two LoggerHolder objects are nested: the inner one pairs the room statement with
            // CommonModule's logger, while the outer one takes the listener's scope, an
            // OwnerSuspendLambda bound to the listener, the inner holder and the listener's own
            // logger.
            case 3: {
                Logger pushLogger = PushModule.logger;
                hn.e_2 scope = appLifecycleListener.scope;
                OwnerSuspendLambda ownerLambda = new OwnerSuspendLambda(appLifecycleListener, null, 1);
                Logger logger = appLifecycleListener.logger;
                Logger commonLogger = CommonModule.logger;
                RoomStatement roomStatement = (RoomStatement) CoreModule.roomStatement.getValue();
                LoggerHolder innerHolder = new LoggerHolder(roomStatement, commonLogger);
                return new LoggerHolder(scope, ownerLambda, innerHolder, logger);
            }
            // SubscriptionManager receives the token and subscription repositories, the analytics
            // sender and push events from CoreModule, plus the listener's scope and logger.
            case 4: {
                Logger commonLogger = CommonModule.logger;
                Logger logger = appLifecycleListener.logger;
                hn.e_2 scope = appLifecycleListener.scope;
                return new SubscriptionManager((PushTokenRepository) CoreModule.pushTokenRepository.getValue(), (SubscriptionRepository) CoreModule.subscriptionRepository.getValue(), CoreModule.analyticsSender(), scope, (PushEvents) CoreModule.pushEvents.getValue(), logger);
            }
            case 5: {
                Logger pushLogger = PushModule.logger;
                hn.e_2 scope = appLifecycleListener.scope;
                Logger logger = appLifecycleListener.logger;
                Logger commonLogger = CommonModule.logger;
                // The topic repository holder is read twice: once for the TopicsReader and once as
                // the delegate of the adapter given to TopicsManager.
                em.l_2 topicRepositoryLazy = CoreModule.vkpnsTopicRepository;
                TopicsReader topicsReader = new TopicsReader((VkpnsTopicRepository) topicRepositoryLazy.getValue());
                VkpnsTopicRepository vkpnsTopicRepository = (VkpnsTopicRepository) topicRepositoryLazy.getValue();
                DelegatingAdapter delegatingAdapter = new DelegatingAdapter();
                delegatingAdapter.delegate = vkpnsTopicRepository;
                return new TopicsManager(scope, topicsReader, delegatingAdapter, logger);
            }
            case 6: {
                Logger pushLogger = PushModule.logger;
                Logger logger = appLifecycleListener.logger;
                PushStore pushStore = (PushStore) CoreModule.pushStore.getValue();
                // Each PushSender starts with its own new SenderState.
                SenderState senderState = new SenderState(1, null, 1);
                return new PushSender(pushStore, senderState, logger);
            }
            default: {
                // starts the client sync and the feature update jobs
                ClientSyncManager clientSyncManager = (ClientSyncManager) appLifecycleListener.clientSyncManager.getValue();
                // The sync task goes to b0_2.p with the manager's own scope first, then the
                // feature updater's task with its scope; each call of this branch creates and
                // passes a new pair of tasks.
                b0_2.p(clientSyncManager.scope, null, 0, new SyncTaskCoroutine(clientSyncManager, null, 0), 3);
                FeatureUpdater featureUpdater = (FeatureUpdater) appLifecycleListener.featureUpdater.getValue();
                b0_2.p(featureUpdater.scope, null, 0, new SuspendableTask(featureUpdater, null), 3);
                // Returns em.p_2.a, the same value PushComponentFactory's index 0 returns.
                return em.p_2.a;
            }
        }
    }
}
