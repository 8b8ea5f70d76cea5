package app.bankselection;

import androidx.fragment.app.Fragment;

/**
 * The payment sheet's bank selection screen, as its click listener sees it: the fragment that shows
 * a BankSelectionViewModel. Its host sets viewModel before the screen is shown.
 */
public class BanksFragment extends Fragment {
    public BankSelectionViewModel viewModel;

    public final BankSelectionViewModel getViewModel() {
        return this.viewModel;
    }
}
