package app.providers;

import inject.InstanceProvider;

import logging.LoggerSource;

public final class ProviderHolder {
    public InstanceProvider provider;

    /**
     * provider must be set and must yield a LoggerSource, or this call throws.
     */
    public final LoggerSource resolve() {
        return (LoggerSource) this.provider.get();
    }
}
