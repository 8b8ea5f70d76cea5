/*
 * Turns the root view of the deeplink result screen into its binding object. It looks up four
 * required children in a fixed order and fails with an error that names the first one it cannot
 * find. Three of the children get their own bindings, and the divider is kept as a plain view. The
 * shared INSTANCE does all of this through invoke, which takes the root as an Object and returns
 * the finished binding.
 */
package deeplink.result;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.e1c.mobile.R;

import databinding.CloseButtonBinding;
import databinding.DeeplinkResultBinding;
import databinding.InvoiceDetailsBinding;
import databinding.LoadingBinding;

import qm.l_2;

import rm.h_2;

public final class DeeplinkResultBinder extends h_2 implements l_2 {
    public static final DeeplinkResultBinder INSTANCE = new DeeplinkResultBinder(1, DeeplinkResultBinding.class, "bind",
            "bind(Landroid/view/View;)Lcom/sdkit/welritec/paylibnative/ui/databinding/WelritecNativeFragmentDeeplinkResultBinding;",
            0);

    @Override
    public final Object invoke(Object o) {
        View view = (View) o;
        // id of the view being looked up, reported if it is missing
        int id = R.id.close_button;
        // A null result skips past the remaining lookups to the throw below, and id still names
        // this view.
        View closeButton = ud.a_2.f(view, R.id.close_button);
        if (closeButton != null) {
            // Each child binding is built before the next lookup starts, so a later missing view
            // still throws after the earlier bindings were created.
            CloseButtonBinding closeButtonBinding = CloseButtonBinding.bind(closeButton);
            id = R.id.invoice_details;
            View invoiceDetails = ud.a_2.f(view, R.id.invoice_details);
            if (invoiceDetails != null) {
                InvoiceDetailsBinding invoiceDetailsBinding = InvoiceDetailsBinding.bind(invoiceDetails);
                id = R.id.loading;
                View loading = ud.a_2.f(view, R.id.loading);
                if (loading != null) {
                    LoadingBinding loadingBinding = LoadingBinding.bind(loading);
                    id = R.id.view_divider;
                    View viewDivider = ud.a_2.f(view, R.id.view_divider);
                    if (viewDivider != null) {
                        // The root is cast to ConstraintLayout, so a root of any other type throws
                        // ClassCastException here.
                        return new DeeplinkResultBinding((ConstraintLayout) view, closeButtonBinding,
                                invoiceDetailsBinding, loadingBinding, viewDivider);
                    }
                }
            }
        }
        // Example: if the loading view is absent, id was set to R.id.loading just before that
        // lookup, so the message names that resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public DeeplinkResultBinder(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
