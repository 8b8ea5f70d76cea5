/*
 * Wraps a settable InstanceProvider; resolve casts whatever it supplies to LoggerFactory, so
 * provider must be set before resolve is called.
 */
package app.providers;

import inject.InstanceProvider;

import logging.LoggerFactory;

public final class ProviderHolder {
    public InstanceProvider provider;

    public final LoggerFactory resolve() {
        return (LoggerFactory) this.provider.get();
    }
}
