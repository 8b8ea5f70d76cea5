package deeplink.result;

import androidx.fragment.app.Fragment;

/**
 * The payment sheet's deeplink result screen, as its actions see it: the fragment that shows a
 * DeeplinkResultViewModel. Its host sets viewModel before the screen is shown.
 */
public class DeeplinkResultFragment extends Fragment {
    public DeeplinkResultViewModel viewModel;

    public final DeeplinkResultViewModel getViewModel() {
        return this.viewModel;
    }
}
