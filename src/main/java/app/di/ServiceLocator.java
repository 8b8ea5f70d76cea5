/*
 * Holds the app's service graph as Lazy fields. Each field wraps a shared initializer object from
 * ServiceFactory, or a ServiceProvider or ServiceFactory2 bound to this locator with an id that
 * selects what to build. Constructing the locator evaluates nothing: a service and its
 * dependencies are created on the first getValue. Kotlin's default lazy is synchronized, so each
 * value is built at most once per locator and then shared by every service that reads it. Callers
 * must store a Context in contextReference before the services that need one are first read.
 */
package app.di;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ServiceLocator {
    /**
     * Process-wide instance, created by ServiceFactory.SHARED_INSTANCE on first access and held by
     * this static field from then on.
     */
    public static final Lazy sharedInstance = LazyKt.lazy(ServiceFactory.SHARED_INSTANCE);
    public String primaryValue;
    public String secondaryValue;
    /**
     * Weak, so the locator does not keep the Context alive. ServiceFactory2 cases 0, 6 and 7, and
     * anything built on them, throw if this is null or cleared when first read.
     */
    public WeakReference contextReference;
    public final Lazy standaloneService1 = LazyKt.lazy(ServiceFactory.STANDALONE_SERVICE_1);
    public final Lazy standaloneService2 = LazyKt.lazy(ServiceFactory.STANDALONE_SERVICE_2);
    /**
     * The int passed to each ServiceProvider or ServiceFactory2 selects its branch, so a field's
     * meaning comes from that id and not from where the field sits. For example, backendUrlHolder
     * below uses case 5 of ServiceFactory2.
     */
    public final Lazy providedService10 = LazyKt.lazy(new ServiceProvider(this, 10));
    public final Lazy packageName = LazyKt.lazy(new ServiceProvider(this, 2));
    public final Lazy providedService9 = LazyKt.lazy(new ServiceProvider(this, 9));
    public final Lazy providedService21 = LazyKt.lazy(new ServiceProvider(this, 21));
    public final Lazy providedService20 = LazyKt.lazy(new ServiceProvider(this, 20));
    public final Lazy standaloneService3 = LazyKt.lazy(ServiceFactory.STANDALONE_SERVICE_3);
    public final Lazy backendUrlSource = LazyKt.lazy(ServiceFactory.BACKEND_URL_SOURCE);
    public final Lazy standaloneService4 = LazyKt.lazy(ServiceFactory.STANDALONE_SERVICE_4);
    public final Lazy standaloneService5 = LazyKt.lazy(ServiceFactory.STANDALONE_SERVICE_5);
    public final Lazy storeVersionSource = LazyKt.lazy(new ServiceProvider(this, 23));
    public final Lazy appLifecycleListener = LazyKt.lazy(new ServiceProvider(this, 16));
    public final Lazy backendUrlHolder = LazyKt.lazy(new ServiceFactory2(this, 5));
    public final Lazy authorizationInfoLoader = LazyKt.lazy(new ServiceFactory2(this, 3));
    public final Lazy providedService28 = LazyKt.lazy(new ServiceProvider(this, 28));
    public final Lazy analyticsUseCase = LazyKt.lazy(new ServiceFactory2(this, 0));
    public final Lazy eventMapper = LazyKt.lazy(ServiceFactory.EVENT_MAPPER);
    public final Lazy metricsTracker = LazyKt.lazy(new ServiceProvider(this, 1));
    public final Lazy sessionFactory = LazyKt.lazy(new ServiceFactory(this));
    public final Lazy providedService22 = LazyKt.lazy(new ServiceProvider(this, 22));
    public final Lazy signatureFactory = LazyKt.lazy(new ServiceProvider(this, 18));
    public final Lazy dataSourceHolder = LazyKt.lazy(new ServiceFactory2(this, 9));
    public final Lazy contextStore = LazyKt.lazy(new ServiceFactory2(this, 7));
    public final Lazy standaloneService6 = LazyKt.lazy(ServiceFactory.STANDALONE_SERVICE_6);
    public final Lazy operationHolder = LazyKt.lazy(ServiceFactory.OPERATION_HOLDER);
    public final Lazy installStatusChecker = LazyKt.lazy(new ServiceProvider(this, 13));
    public final Lazy providedService12 = LazyKt.lazy(new ServiceProvider(this, 12));
    /**
     * One ProductStore per locator. webAuthHolder, sbpPaymentRepository, isAuthorizedUseCase,
     * installStatusUseCase, cachedTokenProvider and purchaseRepositories all read this same Lazy,
     * so they share one instance.
     */
    public final Lazy productStore = LazyKt.lazy(ServiceFactory.PRODUCT_STORE);
    public final Lazy managerHolder = LazyKt.lazy(new ServiceFactory2(this, 6));
    public final Lazy userRepositoryHolder = LazyKt.lazy(new ServiceProvider(this, 19));
    public final Lazy webAuthHolder = LazyKt.lazy(new ServiceFactory2(this, 17));
    public final Lazy userIdHolder = LazyKt.lazy(new ServiceProvider(this, 14));
    public final Lazy providedService15 = LazyKt.lazy(new ServiceProvider(this, 15));
    public final Lazy repositoryBase = LazyKt.lazy(ServiceFactory.REPOSITORY_BASE);
    public final Lazy operationProvider = LazyKt.lazy(new ServiceFactory2(this, 8));
    /**
     * Id 18 has no case of its own in ServiceFactory2, so its default branch serves it and builds
     * a CachedTokenProvider.
     */
    public final Lazy cachedTokenProvider = LazyKt.lazy(new ServiceFactory2(this, 18));
    public final Lazy providedService17 = LazyKt.lazy(new ServiceProvider(this, 17));
    public final Lazy sbpPaymentRepository = LazyKt.lazy(new ServiceFactory2(this, 4));
    public final Lazy isAuthorizedUseCase = LazyKt.lazy(new ServiceFactory2(this, 14));
    public final Lazy providedService0 = LazyKt.lazy(new ServiceProvider(this, 0));
    public final Lazy installStatusUseCase = LazyKt.lazy(new ServiceFactory2(this, 16));
    /**
     * The fields from here on are assigned in the constructor rather than at declaration. Java
     * runs field initializers first and then the constructor body, and each call only wraps an
     * initializer, so this order does not change what gets built.
     */
    public final Lazy providedService25;
    public final Lazy providedService24;
    public final Lazy tokenHolder;
    public final Lazy providedService27;
    public final Lazy unauthorizedTokenSource;
    public final Lazy productDataSource;
    public final Lazy productMapper;
    public final Lazy productMapperHolder;
    public final Lazy productTypeParams;
    public final Lazy standaloneService7;
    public final Lazy purchaseRepositories;
    public final Lazy providedService5;
    public final Lazy providedService4;
    public final Lazy contextDataSourceHolder;
    public final Lazy singleRepositoryUseCase;
    public final Lazy providedService7;
    public final Lazy repositoryUseCaseD;
    public final Lazy productDataSources;
    public final Lazy providedService26;
    public final Lazy providedService29;
    public final Lazy standaloneService8;
    public final Lazy requestParams;
    public final Lazy providedService3;

    public ServiceLocator() {
        // Created but never stored, so its value is never requested.
        LazyKt.lazy(new ServiceFactory2(this, 11));
        this.providedService25 = LazyKt.lazy(new ServiceProvider(this, 25));
        this.providedService24 = LazyKt.lazy(new ServiceProvider(this, 24));
        this.tokenHolder = LazyKt.lazy(ServiceFactory.TOKEN_HOLDER);
        this.providedService27 = LazyKt.lazy(new ServiceProvider(this, 27));
        this.unauthorizedTokenSource = LazyKt.lazy(ServiceFactory.UNAUTHORIZED_TOKEN_SOURCE);
        this.productDataSource = LazyKt.lazy(new ServiceProvider(this, 11));
        this.productMapper = LazyKt.lazy(ServiceFactory.PRODUCT_MAPPER);
        this.productMapperHolder = LazyKt.lazy(new ServiceFactory2(this, 1));
        this.productTypeParams = LazyKt.lazy(new ServiceFactory2(this, 15));
        this.standaloneService7 = LazyKt.lazy(ServiceFactory.STANDALONE_SERVICE_7);
        this.purchaseRepositories = LazyKt.lazy(new ServiceFactory2(this, 2));
        this.providedService5 = LazyKt.lazy(new ServiceProvider(this, 5));
        this.providedService4 = LazyKt.lazy(new ServiceProvider(this, 4));
        this.contextDataSourceHolder = LazyKt.lazy(new ServiceProvider(this, 6));
        this.singleRepositoryUseCase = LazyKt.lazy(new ServiceFactory2(this, 12));
        this.providedService7 = LazyKt.lazy(new ServiceProvider(this, 7));
        this.repositoryUseCaseD = LazyKt.lazy(new ServiceFactory2(this, 13));
        this.productDataSources = LazyKt.lazy(new ServiceProvider(this, 8));
        this.providedService26 = LazyKt.lazy(new ServiceProvider(this, 26));
        this.providedService29 = LazyKt.lazy(new ServiceProvider(this, 29));
        this.standaloneService8 = LazyKt.lazy(ServiceFactory.STANDALONE_SERVICE_8);
        // On first read, requestParams resolves dataSourceHolder, sessionFactory, signatureFactory
        // and packageName. Through dataSourceHolder it also needs contextStore, and so a live
        // Context.
        this.requestParams = LazyKt.lazy(new ServiceFactory2(this, 10));
        this.providedService3 = LazyKt.lazy(new ServiceProvider(this, 3));
    }
}
