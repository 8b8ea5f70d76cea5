/*
 * Single factory class whose factoryId picks what get() produces. Most ids read one dependency
 * from delegate, cast it to the expected type and wrap it in a new object, so each call yields a
 * fresh instance. Id 6 instead returns whatever the delegate returns. The no-arg constructor
 * selects id 6 and leaves delegate unset until someone assigns it.
 */
package paymentstate;

import android.content.Context;

import com.e1c.mobile.R;

import app.flow.state.PaymentStateHandler;

import collections.Lists;

import java.util.List;

import app.review.ActionLambda;

import app.dispatch2.CallbackDispatcher;

import resources.ContextResources;

import kotlin.jvm.internal.Intrinsics;

import ssl.SslProvider;
import ssl.SslProviderFactory;
import ssl.SslSettings;

import app.jobs.SwitchingTask;

import logging.LoggerFactory;

import core.state.ErrorStateHolder;

import deeplink.config.PaymentConfig;

import app.invoice.ui.InvoiceDetailsStateMapper;

import navigation.Router;

import app.payment.routing.PaymentErrorRouter;

import sbol.SbolAccessibilityInteractor;

import runtime.Lazies;
import runtime.LazyValue;

import di.Factory;

import inject.Provider;

import monitoring.LoggingService;

import features.FeatureSource;

import featureflow.FeatureInteractor;

import errors.ErrorInteractor;

import flowhandling.FlowStateInteractor;

import iap.PurchaseFlowHandler;

import net.NetworkClient;

import deps.InternalDependenciesProvider;

import components.InternalComponents;

import wiring.ComponentHolder;

public final class DependencyFactory implements Factory {
    /**
     * Fixed at construction; it only selects the branch that get() takes.
     */
    public final int factoryId;
    /**
     * Public and mutable; a provider of the wrong concrete type only fails, with
     * ClassCastException, when get() runs.
     */
    public Provider delegate;

    /**
     * Leaves delegate null, so delegate must be assigned before get(), or branch 6 throws
     * IllegalStateException.
     */
    public DependencyFactory() {
        this.factoryId = 6;
    }

    public DependencyFactory(Provider provider, int factoryId) {
        this.factoryId = factoryId;
        this.delegate = provider;
    }

    @Override
    public final Object get() {
        // Every branch calls the delegate exactly once per get(); ids not listed, such as 15 and
        // above or negatives, fall to default.
        switch (this.factoryId) {
            case 0:
                return new StateHolder((LoggerFactory) this.delegate.get());
            case 1:
                return new LoggingService((LoggerFactory) this.delegate.get());
            case 2:
                return new CallbackDispatcher((PaymentStateHandler) this.delegate.get());
            case 3:
                return new FeatureInteractor((FeatureSource) this.delegate.get());
            case 4:
                return new ErrorInteractor((ErrorStateHolder) this.delegate.get());
            case 5:
                return new PaymentErrorRouter((Router) this.delegate.get());
            case 6:
                // Delegates to the provider assigned to this factory
                Provider provider = this.delegate;
                if (provider != null) {
                    return provider.get();
                }
                throw new IllegalStateException();
            case 7:
                return new InvoiceDetailsStateMapper((PaymentConfig) this.delegate.get());
            case 8:
                return new ErrorStateHolder((LoggerFactory) this.delegate.get());
            case 9:
                SslProviderFactory sslProviderFactory = (SslProviderFactory) this.delegate.get();
                // The cast lets null through, so this check turns a null from the provider into an
                // immediate failure.
                Intrinsics.checkNotNullParameter(sslProviderFactory, "sslProviderFactory");
                // Certificate resources handed to the SSL provider
                List certificateIds = Lists.listOf(new Integer[]{R.raw.welritec_network_globalsign_gcc_r3_dv_tls_ca_2020, R.raw.welritec_network_sbol_ca_root_ext, R.raw.welritec_network_ministry_of_digital_dev, R.raw.welritec_network_ministry_of_digital_root, R.raw.welritec_network_ministry_of_digital_new});
                // Hands the five resource ids and the factory to a SwitchingTask held in a
                // LazyValue, which SslProvider then reaches through ActionLambda rather than
                // directly.
                LazyValue lazyValue = Lazies.create(new SwitchingTask(28, certificateIds, sslProviderFactory));
                // The config comes straight from the same sslProviderFactory used to build the
                // lazy value.
                return new SslProvider(new ActionLambda(21, lazyValue), sslProviderFactory.config);
            case 10:
                return new SbolAccessibilityInteractor((Context) this.delegate.get());
            case 11:
                return new FlowStateInteractor((PaymentStateHandler) this.delegate.get());
            case 12:
                return new PurchaseFlowHandler((PaymentStateHandler) this.delegate.get());
            case 13:
                SslSettings sslSettings = (SslSettings) this.delegate.get();
                return new NetworkClient(sslSettings);
            case 14:
                InternalDependenciesProvider internalDependenciesProvider = (InternalDependenciesProvider) this.delegate.get();
                Intrinsics.checkNotNullParameter(internalDependenciesProvider, "internalDependenciesProvider");
                // Reads the components value at get() time and passes only its dependency field to
                // ComponentHolder.
                return new ComponentHolder(((InternalComponents) internalDependenciesProvider.components.getValue()).dependency);
            // The 8 is passed through to ContextResources unchanged alongside the context.
            default:
                Context context = (Context) this.delegate.get();
                return new ContextResources(context, 8);
        }
    }
}
