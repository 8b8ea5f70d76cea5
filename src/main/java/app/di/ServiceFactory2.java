/*
 * Builds one service of the locator's graph per instance. The int chosen at construction picks a
 * branch of invoke, which pulls the dependencies it needs from the owning ServiceLocator's Lazy
 * fields and passes them to a new object. ServiceLocator wraps each instance in a Lazy, so invoke
 * runs on the first getValue of that field. Each getValue inside a branch can in turn trigger
 * another factory, so the graph is built depth-first on demand. Branches that need a Context read
 * it from the locator's weak reference and fail with IllegalArgumentException when it is unset or
 * already cleared.
 */
package app.di;

import android.content.Context;

import app.auth.AuthorizationInfoLoader;
import app.auth.CachedTokenProvider;
import app.auth.InstallStatusUseCase;
import app.auth.IsAuthorizedUseCase;
import app.auth.ProductTypeParams;
import app.auth.PurchaseRepositories;
import app.auth.RepositoryUseCaseD;
import app.auth.RequestParams;
import app.auth.SingleRepositoryUseCase;
import app.auth.UserRepositoryHolder;
import app.auth.WebAuthHolder;

import billing.AnalyticsUseCase;
import billing.AppLifecycleListener;
import billing.BackendUrlHolder;
import billing.ContextDataSourceHolder;
import billing.DataSourceHolder;
import billing.InstallStatusChecker;
import billing.ManagerHolder;
import billing.OperationHolder;
import billing.ProductDataSources;
import billing.ProductMapperHolder;
import billing.ProductStore;
import billing.RepositoryBase;
import billing.SessionFactory;
import billing.StoreVersionSource;
import billing.TokenHolder;
import billing.UnauthorizedTokenSource;
import billing.UserIdHolder;

import com.bumptech.glide.manager.n_2;

import datasource.BackendUrlSource;
import datasource.ContextStore;
import datasource.ProductDataSource;

import java.lang.ref.Reference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import mapper.EventMapper;
import mapper.ProductMapper;

import app.metrics.MetricsTracker;

import operation.OperationProvider;
import operation.SignatureFactory;

import result.EmptyResult;

import sbp.SbpPaymentRepository;

/**
 * Builds the dependency selected by {@code factoryId} from the services of the given locator.
 */
public final class ServiceFactory2 extends Lambda implements Function0 {
    /**
     * Branch selector. Ids 0 to 17 pick a named case, and every other value falls to the default
     * branch, including the 18 that the locator uses for its cached token provider.
     */
    public final int factoryId;
    /**
     * Owning locator. It is read on every invoke, so dependencies come from its Lazy fields as
     * they stand at call time.
     */
    public final ServiceLocator serviceLocator;

    public ServiceFactory2(ServiceLocator serviceLocator, int factoryId) {
        // Arity 0 for the Kotlin Lambda base, matching the no-argument invoke of Function0.
        super(0);
        this.factoryId = factoryId;
        this.serviceLocator = serviceLocator;
    }

    @Override
    public final Object invoke() {
        switch (this.factoryId) {
            case 0: {
                EventMapper eventMapper = (EventMapper) this.serviceLocator.eventMapper.getValue();
                MetricsTracker metricsTracker = (MetricsTracker) this.serviceLocator.metricsTracker.getValue();
                // The weak reference may never have been assigned, or may have been cleared once
                // the Context was collected; both cases end in the exception below. A Kotlin lazy
                // whose initializer throws stays uninitialized, so a later access tries again.
                Reference contextReference = this.serviceLocator.contextReference;
                Context context = contextReference != null ? (Context) contextReference.get() : null;
                if (context == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                return new AnalyticsUseCase(metricsTracker, eventMapper, context);
            }
            case 1:
                return new ProductMapperHolder((ProductDataSource) this.serviceLocator.productDataSource.getValue(), (ProductMapper) this.serviceLocator.productMapper.getValue());
            case 2: {
                // Dependencies are resolved in this order, which differs from the constructor's
                // argument order; any of them not yet built is created at this point.
                UnauthorizedTokenSource unauthorizedTokenSource = (UnauthorizedTokenSource) this.serviceLocator.unauthorizedTokenSource.getValue();
                ProductStore productStore = (ProductStore) this.serviceLocator.productStore.getValue();
                TokenHolder tokenHolder = (TokenHolder) this.serviceLocator.tokenHolder.getValue();
                return new PurchaseRepositories(unauthorizedTokenSource, tokenHolder, productStore);
            }
            case 3:
                return new AuthorizationInfoLoader((StoreVersionSource) this.serviceLocator.storeVersionSource.getValue(), (AppLifecycleListener) this.serviceLocator.appLifecycleListener.getValue());
            case 4:
                return new SbpPaymentRepository((ProductStore) this.serviceLocator.productStore.getValue(), (WebAuthHolder) this.serviceLocator.webAuthHolder.getValue(), (UserRepositoryHolder) this.serviceLocator.userRepositoryHolder.getValue());
            case 5:
                return new BackendUrlHolder((BackendUrlSource) this.serviceLocator.backendUrlSource.getValue());
            case 6: {
                Reference contextReference = this.serviceLocator.contextReference;
                Context context = contextReference != null ? (Context) contextReference.get() : null;
                if (context == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                return new ManagerHolder(new n_2(context, 9));
            }
            case 7: {
                Reference contextReference = this.serviceLocator.contextReference;
                Context context = contextReference != null ? (Context) contextReference.get() : null;
                if (context == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                return new ContextStore(context);
            }
            case 8:
                return new OperationProvider((OperationHolder) this.serviceLocator.operationHolder.getValue());
            case 9:
                // Depends on contextStore (case 7), so this branch throws when no Context is
                // reachable. The same goes for requestParams (case 10), which needs this holder.
                return new DataSourceHolder((ContextStore) this.serviceLocator.contextStore.getValue());
            case 10:
                // packageName is a Lazy whose value is cast to String here, so its provider must
                // yield a String or this cast throws ClassCastException.
                return new RequestParams((DataSourceHolder) this.serviceLocator.dataSourceHolder.getValue(), (SessionFactory) this.serviceLocator.sessionFactory.getValue(), (SignatureFactory) this.serviceLocator.signatureFactory.getValue(), (String) this.serviceLocator.packageName.getValue());
            case 11:
                Intrinsics.checkNotNullParameter((RepositoryBase) this.serviceLocator.repositoryBase.getValue(), "repository");
                return new EmptyResult();
            case 12:
                return new SingleRepositoryUseCase((ContextDataSourceHolder) this.serviceLocator.contextDataSourceHolder.getValue());
            case 13:
                return new RepositoryUseCaseD((ProductDataSources) this.serviceLocator.productDataSources.getValue());
            case 14:
                return new IsAuthorizedUseCase((InstallStatusChecker) this.serviceLocator.installStatusChecker.getValue(), (AppLifecycleListener) this.serviceLocator.appLifecycleListener.getValue(), (ProductStore) this.serviceLocator.productStore.getValue());
            case 15:
                return new ProductTypeParams((TokenHolder) this.serviceLocator.tokenHolder.getValue(), (ProductMapperHolder) this.serviceLocator.productMapperHolder.getValue());
            case 16:
                return new InstallStatusUseCase((InstallStatusChecker) this.serviceLocator.installStatusChecker.getValue(), (ProductStore) this.serviceLocator.productStore.getValue(), (UserIdHolder) this.serviceLocator.userIdHolder.getValue());
            case 17:
                return new WebAuthHolder((ProductStore) this.serviceLocator.productStore.getValue());
            // Catch-all for every id outside 0 to 17; the locator reaches it with id 18.
            default:
                return new CachedTokenProvider((ProductStore) this.serviceLocator.productStore.getValue(), (OperationHolder) this.serviceLocator.operationHolder.getValue());
        }
    }
}
