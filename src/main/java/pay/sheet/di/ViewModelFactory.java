package pay.sheet.di;

import app.core.SwitchedLambda;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import actions.ActionQueue;

import logging.LoggerFactory;

import inject.InstanceProvider;

import adapters.ProviderAdapter;

import binding.ServiceBinding;

import subscriptions.SubscriptionUtils;

/**
 * Looks up a provider by ViewModel class and obtains the instance through the fragment's
 * ViewModelStore.
 */
public final class ViewModelFactory {
    public final Map providers;
    public final ActionQueue viewModelRegistry;

    public ViewModelFactory(Map withoutArgs, LoggerFactory loggerFactory) {
        Intrinsics.checkNotNullParameter(withoutArgs, "withoutArgs");
        Intrinsics.checkNotNullParameter(loggerFactory, "loggerFactory");
        Intrinsics.checkNotNullParameter(withoutArgs, "withoutArgs");
        this.providers = withoutArgs;
        this.viewModelRegistry = new ActionQueue();
    }

    /**
     * A class with no entry in the map throws IllegalStateException naming that class.
     */
    public final ViewModel obtainViewModel(Fragment fragment, Class viewModelClass) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        InstanceProvider provider = (InstanceProvider) this.providers.get(viewModelClass);
        if (provider == null) {
            throw new IllegalStateException("There is no ViewModel provider for " + viewModelClass.getSimpleName());
        }
        ProviderAdapter viewModelProviderAdapter = new ProviderAdapter(provider);
        ServiceBinding viewModelProvider = new ServiceBinding(fragment.getViewModelStore(), viewModelProviderAdapter);
        ViewModel viewModel = viewModelProvider.get(viewModelClass);
        // Attaches on every call, including repeat calls for the same class.
        SubscriptionUtils.attach(this.viewModelRegistry, new SwitchedLambda(17, viewModel));
        return viewModel;
    }
}
