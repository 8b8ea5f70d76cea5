/*
 * Wires a chain of factories in its constructor from a ProviderHolder and a PaymentConfig, and
 * keeps the results in final fields. The config feeds networkModule and the holder feeds
 * serviceModule. Both modules, with defaults, pass through ModuleDependencyFactory,
 * DependencyFactory, PairDependencyFactory, a second DependencyFactory, ServiceFactory and
 * DelegatingAdapter to become provider. cache is built directly from the two modules.
 */
package di;

import bindings.PairDependencyFactory;

import composition.ModuleDependencyFactory;

import core.DefaultsFactory;

import paymentstate.DependencyFactory;

import pay.sheet.di.BankProviders;
import pay.sheet.di.ContextProviders;

import net.AdapterFactory;
import app.net.DelegatingAdapter;

import app.providers.ProviderHolder;

import payment.network.ServiceFactory;

import settings.PaymentConfig;

public final class ServiceGraph {
    public final nl.c_2 provider;
    public final dm.a_2 cache;
    public final ContextProviders networkModule;
    public final BankProviders serviceModule;
    public final PaymentConfig config;
    public final dm.a_2 defaults;

    public ServiceGraph(ProviderHolder providers, PaymentConfig config) {
        this.config = config;

        // defaults, networkModule and serviceModule are assigned before the factories below read
        // them. Java rejects reading a blank final field by its simple name before it is assigned.
        defaults = nl.a_2.b(DefaultsFactory.INSTANCE);

        networkModule = new ContextProviders(config, 4);

        serviceModule = new BankProviders(providers, 2);

        dm.a_2 moduleProvider = nl.a_2.b(new ModuleDependencyFactory(networkModule, serviceModule, 6));
        dm.a_2 dependencyProvider = nl.a_2.b(new DependencyFactory(moduleProvider, 9));
        dm.a_2 pairProvider = nl.a_2.b(new PairDependencyFactory(defaults, dependencyProvider, 16));
        DependencyFactory dependencyFactory = new DependencyFactory(pairProvider, 13);
        ServiceFactory serviceFactory = new ServiceFactory(dependencyFactory, 6);
        DelegatingAdapter adapter = new DelegatingAdapter(serviceFactory);

        provider = nl.c_2.a(new AdapterFactory(adapter));

        cache = nl.a_2.b(new PairDependencyFactory(networkModule, serviceModule, 14));
    }
}
