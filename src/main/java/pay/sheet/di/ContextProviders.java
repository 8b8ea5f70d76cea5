/*
 * Gives either the Android Context or the CoroutineDispatchers of a ContextComponent, chosen by
 * the id fixed at construction. Ids 1 and 3 return the dispatchers after
 * ProvisionChecks.checkNotNull; ids 0, 2, 4, 5 and every other id return the Context field
 * unchecked. JalleRixComponent uses id 0 for contextDependencies and id 1 for
 * contextDependencies2.
 */
package pay.sheet.di;

import appcontext.ContextComponent;

import dispatch.CoroutineDispatchers;

import inject.InstanceProvider;

import provision.ProvisionChecks;

public final class ContextProviders implements InstanceProvider {
  public final ContextComponent contextComponent;
  public final int id;

  public ContextProviders(ContextComponent contextComponent, int id) {
    this.id = id;
    this.contextComponent = contextComponent;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 0 :
        ContextComponent contextComponent1 = contextComponent;
        // Read straight from contextModule; a null here would be returned as is.
        return contextComponent1.contextModule.context;

      case 1 :
        ContextComponent contextComponent2 = contextComponent;
        // dispatchers() is called on each get(), so whether the same object comes back depends on
        // ContextComponent.
        CoroutineDispatchers dispatchers = contextComponent2.dispatchers();
        ProvisionChecks.checkNotNull(dispatchers);
        return dispatchers;

      case 2 :
        ContextComponent contextComponent3 = contextComponent;
        return contextComponent3.contextModule.context;

      case 3 :
        ContextComponent contextComponent4 = contextComponent;
        CoroutineDispatchers dispatchers2 = contextComponent4.dispatchers();
        ProvisionChecks.checkNotNull(dispatchers2);
        return dispatchers2;

      case 4 :
        ContextComponent contextComponent5 = contextComponent;
        return contextComponent5.contextModule.context;

      case 5 :
        ContextComponent contextComponent6 = contextComponent;
        return contextComponent6.contextModule.context;

      default :
        ContextComponent contextComponent7 = contextComponent;
        return contextComponent7.contextModule.context;
    }
  }
}
