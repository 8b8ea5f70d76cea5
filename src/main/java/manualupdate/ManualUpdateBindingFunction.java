/*
 * Function object that turns a root view into a PaylibNativeFragmentManualUpdateBinding. It finds
 * the close button, update button, invoice details and divider children by id, in that fixed
 * order, and stops at the first one that is absent. The name of that child's id goes into the
 * thrown exception. The shared BINDER instance stands for the binding class's single-View bind
 * method.
 */
package manualupdate;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.ViewBindings;

import com.e1c.mobile.R;
import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;

import databinding.CloseButtonBinding;
import databinding.InvoiceDetailsBinding;
import databinding.PaylibNativeFragmentManualUpdateBinding;

import functions.Function1;

import runtime.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

public final class ManualUpdateBindingFunction extends FunctionReference implements Function1 {
    public static final ManualUpdateBindingFunction BINDER;

    static {
        // Arity 1 and the signature string describe bind(View), the one method this reference
        // represents.
        BINDER = new ManualUpdateBindingFunction(1, PaylibNativeFragmentManualUpdateBinding.class, "bind", "bind(Landroid/view/View;)Lcom/sdkit/welritec/paylibnative/ui/databinding/PaylibNativeFragmentManualUpdateBinding;", 0);
    }

    @Override // runtime.FunctionReference
    public final Object invoke(Object obj) {
        // i holds the id of the view looked up last, reported if it is missing
        int i = R.id_2.button_close;
        View p0 = (View) obj;
        // A null root fails here with the parameter name, before any lookup.
        Intrinsics.checkNotNullParameter(p0, "p0");
        View closeView = ViewBindings.findChildViewById(p0, R.id_2.button_close);
        if (closeView != null) {
            // The close button child gets its own nested binding; the invoice details child below
            // is handled the same way.
            CloseButtonBinding closeButtonBinding = CloseButtonBinding.bind(closeView);
            // i is advanced before each lookup, so a missing divider, for example, is reported as
            // view_divider and not as an earlier id.
            i = R.id_2.button_update;
            WelritecButton welritecButton = (WelritecButton) ViewBindings.findChildViewById(p0, R.id_2.button_update);
            if (welritecButton != null) {
                i = R.id_2.invoice_details;
                View detailsView = ViewBindings.findChildViewById(p0, R.id_2.invoice_details);
                if (detailsView != null) {
                    InvoiceDetailsBinding invoiceDetailsBinding = InvoiceDetailsBinding.bind(detailsView);
                    i = R.id_2.view_divider;
                    View dividerView = ViewBindings.findChildViewById(p0, R.id_2.view_divider);
                    if (dividerView != null) {
                        // The root is cast to ConstraintLayout, so a root of another type throws
                        // ClassCastException even when all children exist.
                        return new PaylibNativeFragmentManualUpdateBinding((ConstraintLayout) p0, closeButtonBinding, welritecButton, invoiceDetailsBinding, dividerView);
                    }
                }
            }
        }
        // Reached whenever any of the four lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(p0.getResources().getResourceName(i)));
    }

    public ManualUpdateBindingFunction(final int arity, final Class owner, final String name, final String signature, final int flags) {
        super(arity, owner, name, signature, flags);
    }
}
