package manualupdate;

import androidx.fragment.app.Fragment;

/**
 * The payment sheet's manual update screen, as its click listener and providers see it: the
 * fragment that shows a ManualUpdateViewModel. Its host sets viewModel before the screen is shown.
 */
public class ManualUpdateFragment extends Fragment {
    public ManualUpdateViewModel viewModel;

    public final ManualUpdateViewModel getViewModel() {
        return this.viewModel;
    }
}
