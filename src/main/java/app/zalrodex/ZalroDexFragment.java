package app.zalrodex;

import androidx.fragment.app.Fragment;

import kotlin.Lazy;

/**
 * The payment sheet's card-saving screen, as its click listeners see it: it holds its view model
 * behind a Lazy that the sheet hands in.
 */
public final class ZalroDexFragment extends Fragment {
    public final Lazy viewModel$delegate;

    public ZalroDexFragment(Lazy viewModel$delegate) {
        this.viewModel$delegate = viewModel$delegate;
    }
}
