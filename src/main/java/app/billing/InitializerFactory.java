/*
 * Creates a new BanksInteractor on every get call, pulling an executor, an event store, a service
 * binding and a section guard from its four suppliers each time, so no instance is cached here.
 */
package app.billing;

import java.util.concurrent.Executor;

import app.core2.BanksInteractor;

import binding.ServiceBinding;

import di.InstanceFactory;

import eventstore.EventStore;

import inject.InstanceSource;

import instances.InstanceRef;

import sync.SectionGuard;

public final class InitializerFactory implements InstanceFactory {
    public final InstanceSource executorSupplier;
    public final InstanceRef factorySupplier;
    public final InstanceSource configSupplier;
    public final InstanceSource storeSupplier;

    public InitializerFactory(InstanceSource executorSupplier, InstanceSource configSupplier, InstanceRef factorySupplier, InstanceSource storeSupplier) {
        this.executorSupplier = executorSupplier;
        this.configSupplier = configSupplier;
        this.factorySupplier = factorySupplier;
        this.storeSupplier = storeSupplier;
    }

    @Override
    public final Object get() {
        // Each supplied value is cast to its constructor slot: configSupplier fills the EventStore
        // slot and storeSupplier fills the SectionGuard slot. A supplier that yields any other
        // type fails here with ClassCastException.
        return new BanksInteractor((Executor) this.executorSupplier.get(), (EventStore) this.configSupplier.get(), (ServiceBinding) this.factorySupplier.get(), (SectionGuard) this.storeSupplier.get(), 1);
    }
}
