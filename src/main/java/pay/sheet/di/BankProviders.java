/*
 * Hands out the LoggerFactory resolved from a ProviderHolder. Every branch, the default included,
 * calls resolve() and checks the result, so the id never changes what comes back.
 * JalleRixComponent builds one instance, with id 0, and passes it to most of its factories.
 */
package pay.sheet.di;

import inject.InstanceProvider;

import logging.LoggerFactory;

import app.providers.ProviderHolder;

import provision.ProvisionChecks;

public final class BankProviders implements InstanceProvider {
  public final int id;
  public final ProviderHolder providerHolder;

  public BankProviders(ProviderHolder providerHolder, int id) {
    this.id = id;
    this.providerHolder = providerHolder;
  }

  @Override
  public final Object get() {
    // resolve() runs again on each get(), so whether one LoggerFactory is reused depends on
    // ProviderHolder.
    switch (id) {
      case 0 :
        LoggerFactory loggerFactory = providerHolder.resolve();
        ProvisionChecks.checkNotNull(loggerFactory);
        return loggerFactory;

      case 1 :
        LoggerFactory loggerFactory2 = providerHolder.resolve();
        ProvisionChecks.checkNotNull(loggerFactory2);
        return loggerFactory2;

      case 2 :
        LoggerFactory loggerFactory3 = providerHolder.resolve();
        ProvisionChecks.checkNotNull(loggerFactory3);
        return loggerFactory3;

      case 3 :
        LoggerFactory loggerFactory4 = providerHolder.resolve();
        ProvisionChecks.checkNotNull(loggerFactory4);
        return loggerFactory4;

      default :
        LoggerFactory loggerFactory5 = providerHolder.resolve();
        ProvisionChecks.checkNotNull(loggerFactory5);
        return loggerFactory5;
    }
  }
}
