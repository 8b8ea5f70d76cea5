/*
 * Looks up a provider by ViewModel class and resolves the ViewModel through the fragment's
 * ViewModelStore. androidx returns any instance already stored for that class key and consults the
 * provider only when the store has none. Each ViewModel obtained is then reported to an
 * ActionQueue.
 */
package pay.sheet.di;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import actions.ActionQueue;

import logging.LoggerFactory;

import inject.InstanceProvider;

import adapters.ProviderAdapter;

import kotlin.jvm.functions.Function0;

import utils.SubscriptionUtils;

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

    public final ViewModel obtainViewModel(Fragment fragment, Class viewModelClass) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        InstanceProvider provider = (InstanceProvider) this.providers.get(viewModelClass);
        // An unregistered class fails here, for example with "There is no ViewModel provider for
        // CardsViewModel".
        if (provider == null) {
            throw new IllegalStateException("There is no ViewModel provider for " + viewModelClass.getSimpleName());
        }
        ProviderAdapter viewModelProviderAdapter = new ProviderAdapter(provider);
        ViewModelProvider viewModelProvider = new ViewModelProvider(fragment.getViewModelStore(), viewModelProviderAdapter);
        ViewModel viewModel = viewModelProvider.get(viewModelClass);
        // The message is built inside the lambda, so describe() runs only if the queued function
        // is invoked.
        SubscriptionUtils.submit(this.viewModelRegistry, (Function0) () -> "create: got " + describe(viewModel));
        return viewModel;
    }

    private static String describe(ViewModel viewModel) {
        if (viewModel == null) {
            return "<null>";
        }
        // The hash is printed in lowercase hex, so a hashCode of 255 gives Foo@ff; a negative hash
        // keeps its minus sign because Integer.toString is signed.
        return viewModel.getClass().getSimpleName() + "@" + Integer.toString(viewModel.hashCode(), 16);
    }
}
