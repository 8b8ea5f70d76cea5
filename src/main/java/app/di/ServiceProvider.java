/*
 * Builds each service of a ServiceLocator on demand. An index chosen at construction picks a
 * branch of invoke, which reads the collaborators it needs from the owner's fields through
 * getValue and passes them to a constructor or builder. Many branches also need an Android
 * Context, which they take from the owner's contextRef on each call; if that reference is absent
 * or has been cleared, they throw IllegalArgumentException rather than build with a null context.
 * Some branches also require the owner's versionName and appId strings to be set before invoke
 * runs. Indexes 0 to 28 have their own branch, and every other value builds a BackendGateway.
 */
package app.di;

import adapters.UseCaseAdapter;

import android.content.Context;

import api.Fetcher;

import app.auth.AuthRepositoryHolder;
import app.auth.AuthStateRepository;
import app.auth.AuthorizationInfoLoader;
import app.auth.IsAuthorizedUseCase;
import app.auth.RepositoryUseCaseD;
import app.auth.UserRepositoryHolder;
import app.billing2.BillingAnalyticsContext;
import app.callbacks.DelegatingCallback;
import app.compat2.CaseSelector;
import app.compat2.DevEnvironment;
import app.core2.SubscriptionsInteractor;

import backend.BackendConfig;
import backend.BackendGateway;

import billing.AnalyticsUseCase;
import billing.BillingRepository;
import billing.ContextDataSourceHolder;
import billing.DataSourceHolder;
import billing.DeviceInfoRepository;
import billing.InstallStatusChecker;
import billing.LoyaltyDataSource;
import billing.ManagerHolder;
import billing.ProductDataSources;
import billing.ProductStore;
import billing.SessionFactory;
import billing.SettingsHolder;

import checks.ContextChecker;
import checks.LaunchChecker;

import com.bumptech.glide.manager.n_2;
import com.google.android.gms.internal.play_billing.q1_2;

import components.PaymentComponent;

import data.ApiClient;
import data.AuthService;
import data.DeviceInfo;
import data.InstalledAppsProvider;
import data.JsonParser;
import data.LocaleProvider;
import data.LoyaltyRepository;
import data.PaymentGateway;
import data.SessionStore;
import data.TokenStore;

import deeplinks.DeeplinkHandler;

import events.ActionQueue;

import execution.ExecutionContext;

import functions.Function0;

import holders.ComponentHolder;

import interactors.AuthInteractor;

import java.lang.ref.Reference;

import jvm.Intrinsics;
import jvm.Lambda;

import network.HeaderBuilder;

import notifications.NotificationHandler;

import welritec.sdk.NetworkClient;
import welritec.sdk.PaymentEnvironment;
import welritec.sdk.PaymentUrlProvider;
import welritec.sdk.SdkConfig;
import welritec.sdk.UserPrefs;

import payments.PaymentsApi;

import providers.ApplicationIdProvider;

import ru.rustore.sdk.billingclient.model.common.ConsoleApplicationId;

import runtime.ExecutionDefaults;

import settings.AppSettings;
import settings.DefaultsProvider;
import settings.EventLogger;

import store.StoreClientRegistry;

import system.SystemInfoReader;

import time.Clock;

import urls.BackendUrlProvider;

public final class ServiceProvider extends Lambda implements Function0 {
    /**
     * Branch selector for invoke; it is fixed for the life of the object, so one provider always
     * builds the same kind of service.
     */
    public final int index;
    /**
     * Locator whose fields supply every dependency and the Context; they are read at invoke time,
     * not at construction, so values set on the locator after this provider is made are still
     * seen.
     */
    public final ServiceLocator owner;

    public ServiceProvider(ServiceLocator serviceLocator, int i) {
        // Passes zero to the Lambda superclass for every provider, whatever its index.
        super(0);
        this.index = i;
        this.owner = serviceLocator;
    }

    @Override // functions.Function0
    public final Object invoke() {
        int i = this.index;
        ServiceLocator serviceLocator = this.owner;
        switch (i) {
            // Four dependencies are read from the locator in the order shown, then handed to
            // AuthInteractor in a different order: card store first, then the loader, the clock
            // and the package name.
            case 0:
                AuthorizationInfoLoader authorizationInfoLoader = (AuthorizationInfoLoader) serviceLocator.dataSource.getValue();
                InstallStatusChecker cardStore = (InstallStatusChecker) serviceLocator.cardStore.getValue();
                String packageName = (String) serviceLocator.packageName.getValue();
                return new AuthInteractor(cardStore, authorizationInfoLoader, (Clock) serviceLocator.clock.getValue(), packageName);
            case 1:
                // The locator may hold no reference at all, or one whose referent has already been
                // cleared; both give a null context and end in the exception below instead of a
                // client.
                Reference reference = serviceLocator.contextRef;
                Context context = reference != null ? (Context) reference.get() : null;
                if (context != null) {
                    return StoreClientRegistry.INSTANCE.obtain(context).client;
                }
                throw new IllegalArgumentException("Required value was null.");
            // Returns the package name String itself rather than a service object.
            case 2:
                Reference reference2 = serviceLocator.contextRef;
                Context context2 = reference2 != null ? (Context) reference2.get() : null;
                if (context2 != null) {
                    return context2.getPackageName();
                }
                throw new IllegalArgumentException("Required value was null.");
            // Needs three things set on the locator: a live context, versionName and appId; if any
            // one is missing, construction stops with an exception before anything is built.
            case 3:
                Reference reference3 = serviceLocator.contextRef;
                Context context3 = reference3 != null ? (Context) reference3.get() : null;
                if (context3 == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                String str = serviceLocator.versionName;
                // versionName is wrapped as a ConsoleApplicationId and immediately unwrapped, so
                // from here on only its String form is used.
                ConsoleApplicationId boxedApplicationId = str != null ? ConsoleApplicationId.box_impl(str) : null;
                if (boxedApplicationId == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                String consoleApplicationId = boxedApplicationId.unbox_impl();
                String str2 = serviceLocator.appId;
                // An unset appId never reaches DeeplinkHandler: the branch exits here without
                // returning a value.
                if (str2 == null) {
                    Intrinsics.l("deeplink");
                    throw null;
                }
                Intrinsics.e(consoleApplicationId, "consoleApplicationId");
                // Each Android object built below is given the application context taken from
                // context3, never context3 itself; only the package name is read from context3
                // directly.
                Context applicationContext = context3.getApplicationContext();
                DevEnvironment devEnvironment = new DevEnvironment(15);
                PaymentEnvironment paymentEnvironment = new PaymentEnvironment(devEnvironment, context3.getApplicationContext(), context3.getPackageName());
                PaymentUrlProvider paymentUrlProvider = new PaymentUrlProvider();
                DeeplinkHandler deeplinkHandler = new DeeplinkHandler(context3.getApplicationContext(), str2);
                // The pieces are combined by q1_2.b together with a fresh callback, an
                // ApplicationIdProvider for the console id and a new ActionQueue, and its result
                // is returned as the service.
                return q1_2.b(applicationContext, paymentEnvironment, paymentUrlProvider, deeplinkHandler, new DelegatingCallback(25), new ApplicationIdProvider(consoleApplicationId, 1), new ActionQueue(), 80);
            case 4:
                // The ApiClient is built from the locator's headerBuilder plus a new CaseSelector
                // created on each call.
                return new ApiClient((HeaderBuilder) serviceLocator.headerBuilder.getValue(), new CaseSelector(10));
            case 5:
                return new HeaderBuilder((NotificationHandler) serviceLocator.notificationHandler.getValue(), (DataSourceHolder) serviceLocator.productRepository.getValue(), (String) serviceLocator.packageName.getValue());
            case 6:
                // The locator's cookieJar field must yield an ApiClient; any other type makes this
                // cast throw ClassCastException.
                return new ContextDataSourceHolder((ApiClient) serviceLocator.cookieJar.getValue());
            case 7:
                return new UseCaseAdapter((RepositoryUseCaseD) serviceLocator.cardScanner.getValue());
            case 8:
                // Only the first three sources come from the locator; the DefaultsProvider is
                // created fresh on each call.
                return new ProductDataSources((InstalledAppsProvider) serviceLocator.installedAppsProvider.getValue(), (LocaleProvider) serviceLocator.locale.getValue(), (SessionStore) serviceLocator.sessionStore.getValue(), new DefaultsProvider());
            case 9:
                // The context is checked before networkClient is read, so a missing context means
                // the network client is never requested.
                Reference reference4 = serviceLocator.contextRef;
                Context context4 = reference4 != null ? (Context) reference4.get() : null;
                if (context4 != null) {
                    return new AuthService(context4, (NetworkClient) serviceLocator.networkClient.getValue());
                }
                throw new IllegalArgumentException("Required value was null.");
            case 10:
                Reference reference5 = serviceLocator.contextRef;
                Context context5 = reference5 != null ? (Context) reference5.get() : null;
                if (context5 != null) {
                    return new TokenStore(context5, (SdkConfig) serviceLocator.sdkConfig.getValue());
                }
                throw new IllegalArgumentException("Required value was null.");
            case 11:
                // Unlike the context-based branches, this one reads no Context from the locator:
                // the backend configuration supplies the context and application id used to build
                // the payments component.
                BackendConfig backendConfig = (BackendConfig) serviceLocator.mediaLoader.getValue();
                Fetcher fetcher = (Fetcher) serviceLocator.flagStore.getValue();
                BackendUrlProvider backendUrlProvider = (BackendUrlProvider) serviceLocator.jsonConverter.getValue();
                // Calling getClass on a null reference throws NullPointerException, so this line
                // fails fast if the locator returned no backend configuration, before any of its
                // fields are read.
                backendConfig.getClass();
                Intrinsics.e(fetcher, "tokenProvider");
                Intrinsics.e(backendUrlProvider, "backendUrlProvider");
                // The PaymentsApi is taken from the built PaymentComponent through its
                // paymentsProvider and becomes the only constructor argument of
                // InstalledAppsProvider.
                PaymentsApi paymentsApi = (PaymentsApi) ((PaymentComponent) q1_2.b(backendConfig.context, fetcher, backendUrlProvider, null, null, new ApplicationIdProvider(backendConfig.applicationId, 1), null, 1912).a.get()).paymentsProvider.get();
                ExecutionContext executionContext = ExecutionDefaults.DEFAULT;
                return new InstalledAppsProvider(paymentsApi);
            case 12:
                Reference reference6 = serviceLocator.contextRef;
                Context context6 = reference6 != null ? (Context) reference6.get() : null;
                if (context6 != null) {
                    return new SessionStore(context6);
                }
                throw new IllegalArgumentException("Required value was null.");
            case 13:
                return new InstallStatusChecker((SessionStore) serviceLocator.sessionStore.getValue());
            case 14:
                return new LoyaltyDataSource((LoyaltyRepository) serviceLocator.loyaltyRepository.getValue());
            case 15:
                Reference reference7 = serviceLocator.contextRef;
                Context context7 = reference7 != null ? (Context) reference7.get() : null;
                if (context7 != null) {
                    // The context goes into a new n_2 instance together with the value 3, and that
                    // instance plus the package name builds the repository.
                    return new LoyaltyRepository(new n_2(context7, 3), (String) serviceLocator.packageName.getValue());
                }
                throw new IllegalArgumentException("Required value was null.");
            case 16:
                // Five dependencies and no Context: this branch itself never touches contextRef.
                return new BillingRepository((TokenStore) serviceLocator.tokenStore.getValue(), (AuthService) serviceLocator.authService.getValue(), (PaymentGateway) serviceLocator.paymentGateway.getValue(), (JsonParser) serviceLocator.jsonParser.getValue(), (AppSettings) serviceLocator.appSettings.getValue());
            case 17:
                return new AuthRepositoryHolder((ProductStore) serviceLocator.apiService.getValue());
            case 18:
                // userPrefs is read before the context check, so it is requested even when the
                // branch then throws for a missing context.
                UserPrefs userPrefs = (UserPrefs) serviceLocator.userPrefs.getValue();
                Reference reference8 = serviceLocator.contextRef;
                Context context8 = reference8 != null ? (Context) reference8.get() : null;
                if (context8 != null) {
                    return new NotificationHandler(userPrefs, context8);
                }
                throw new IllegalArgumentException("Required value was null.");
            case 19:
                return new UserRepositoryHolder((ManagerHolder) serviceLocator.contextHelper.getValue());
            case 20:
                return new DeviceInfo((SystemInfoReader) serviceLocator.sessionManager.getValue());
            case 21:
                Reference reference9 = serviceLocator.contextRef;
                Context context9 = reference9 != null ? (Context) reference9.get() : null;
                if (context9 != null) {
                    return new SystemInfoReader(context9);
                }
                throw new IllegalArgumentException("Required value was null.");
            case 22:
                Reference reference10 = serviceLocator.contextRef;
                Context context10 = reference10 != null ? (Context) reference10.get() : null;
                if (context10 != null) {
                    // The context is wrapped in a SubscriptionsInteractor, with the value 18, and
                    // SettingsHolder receives that interactor rather than the context.
                    return new SettingsHolder(new SubscriptionsInteractor(context10, 18));
                }
                throw new IllegalArgumentException("Required value was null.");
            case 23:
                return new DeviceInfoRepository((DeviceInfo) serviceLocator.deviceInfo.getValue(), (EventLogger) serviceLocator.logger.getValue());
            case 24:
                // All three dependencies are read before the context is checked, so they are
                // requested even on the failing path.
                InstallStatusChecker installStatusChecker = (InstallStatusChecker) serviceLocator.cardStore.getValue();
                SessionFactory sessionFactory = (SessionFactory) serviceLocator.navigator.getValue();
                AnalyticsUseCase analyticsUseCase = (AnalyticsUseCase) serviceLocator.analyticsTracker.getValue();
                Reference reference11 = serviceLocator.contextRef;
                Context context11 = reference11 != null ? (Context) reference11.get() : null;
                if (context11 != null) {
                    return new LaunchChecker(installStatusChecker, sessionFactory, analyticsUseCase, context11);
                }
                throw new IllegalArgumentException("Required value was null.");
            case 25:
                Reference reference12 = serviceLocator.contextRef;
                Context context12 = reference12 != null ? (Context) reference12.get() : null;
                if (context12 != null) {
                    return new ContextChecker(context12);
                }
                throw new IllegalArgumentException("Required value was null.");
            case 26:
                // Same extraction as branch 11, but here the PaymentComponent comes from the
                // ComponentHolder in timeoutPolicy instead of being built, so no backend
                // configuration is read.
                PaymentsApi localePaymentsApi = (PaymentsApi) ((PaymentComponent) ((ComponentHolder) serviceLocator.timeoutPolicy.getValue()).component.get()).paymentsProvider.get();
                ExecutionContext localeExecutionContext = ExecutionDefaults.DEFAULT;
                return new LocaleProvider(localePaymentsApi);
            case 27:
                Reference reference13 = serviceLocator.contextRef;
                Context context13 = reference13 != null ? (Context) reference13.get() : null;
                if (context13 == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                // The application context is taken before versionName is checked; with versionName
                // unset, the branch still throws and nothing is built.
                Context applicationContext2 = context13.getApplicationContext();
                String str3 = serviceLocator.versionName;
                ConsoleApplicationId boxedApplicationId2 = str3 != null ? ConsoleApplicationId.box_impl(str3) : null;
                if (boxedApplicationId2 == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                String consoleApplicationId2 = boxedApplicationId2.unbox_impl();
                Intrinsics.d(applicationContext2, "applicationContext");
                // Pairs the application context with the console application id; these are the
                // context and applicationId fields that branch 11 reads from a BackendConfig.
                return new BackendConfig(applicationContext2, consoleApplicationId2);
            case 28:
                // Five dependencies are read first, then the context; the package name handed to
                // BillingAnalyticsContext comes from the context, not from the locator's
                // packageName field.
                AnalyticsUseCase analyticsTracker = (AnalyticsUseCase) serviceLocator.analyticsTracker.getValue();
                InstallStatusChecker installChecker = (InstallStatusChecker) serviceLocator.cardStore.getValue();
                SettingsHolder settingsHolder = (SettingsHolder) serviceLocator.httpService.getValue();
                SessionFactory navigator = (SessionFactory) serviceLocator.navigator.getValue();
                IsAuthorizedUseCase isAuthorizedUseCase = (IsAuthorizedUseCase) serviceLocator.webViewController.getValue();
                Reference reference14 = serviceLocator.contextRef;
                Context context14 = reference14 != null ? (Context) reference14.get() : null;
                if (context14 != null) {
                    return new BillingAnalyticsContext(analyticsTracker, installChecker, settingsHolder, navigator, isAuthorizedUseCase, context14.getPackageName());
                }
                throw new IllegalArgumentException("Required value was null.");
            // Reached by index 29 and by any index outside 0 to 28, including negative values.
            default:
                return new BackendGateway((AuthStateRepository) serviceLocator.authStateRepository.getValue());
        }
    }
}
