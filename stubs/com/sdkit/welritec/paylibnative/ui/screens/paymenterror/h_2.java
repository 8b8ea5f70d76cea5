// Stand-in for the unserved payment SDK's payment error screen (a Fragment that shows the error and
// holds its view model); the SDK is not in the tree or on Maven Central. Only the called members.
package com.sdkit.welritec.paylibnative.ui.screens.paymenterror;

import androidx.fragment.app.Fragment;

import app.payment.error.PaymentErrorViewModel;

public class h_2 extends Fragment {
    private final PaymentErrorViewModel viewModel;

    public h_2(PaymentErrorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** The screen's view model. */
    public final PaymentErrorViewModel l() {
        return viewModel;
    }
}
