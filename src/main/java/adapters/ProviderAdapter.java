package adapters;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import inject.InstanceProvider;

/**
 * ViewModel factory that takes each new view model from one provider.
 */
public final class ProviderAdapter implements ViewModelProvider.Factory {
    public final InstanceProvider provider;

    public ProviderAdapter(InstanceProvider provider) {
        this.provider = provider;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return modelClass.cast(this.provider.get());
    }
}
