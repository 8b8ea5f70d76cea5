package app.paymentsuccess;

import androidx.fragment.app.Fragment;

/**
 * The payment sheet's success screen, as its callbacks see it: the fragment that shows a
 * PaymentSuccessPresenter. Its host sets viewModel before the screen is shown.
 */
public class PaymentSuccessFragment extends Fragment {
    public PaymentSuccessPresenter viewModel;

    public final PaymentSuccessPresenter getViewModel() {
        return this.viewModel;
    }
}
