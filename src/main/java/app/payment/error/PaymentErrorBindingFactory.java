/*
 * Binds the payment error fragment's inflated view to PaylibNativeFragmentPaymentErrorBinding. The
 * static bindFunction is a one-argument function reference to the binding's static bind method;
 * invoke looks up each required child by ID in a fixed order and stops at the first one absent.
 */
package app.payment.error;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.e1c.mobile.R;
import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;

import databinding.CloseButtonBinding;
import databinding.PaylibNativeFragmentPaymentErrorBinding;
import databinding.TitleBinding;

import functions.Consumer2;

import runtime.FunctionReferenceImpl;
import runtime.Intrinsics;

import views.ViewBindings;

public final class PaymentErrorBindingFactory extends FunctionReferenceImpl
        implements Consumer2 {

    public static final PaymentErrorBindingFactory bindFunction =
            new PaymentErrorBindingFactory(
                    1, PaylibNativeFragmentPaymentErrorBinding.class, "bind",
                    "bind(Landroid/view/View;)Lcom/sdkit/welritec/paylibnative/ui/databinding/PaylibNativeFragmentPaymentErrorBinding;",
                    0);

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "p0");
        // i always holds the ID currently being looked up, so on failure it names the view that
        // was missing.
        int i = R.id_2.additional_title;
        View additionalTitle = ViewBindings.findChildViewById(view, R.id_2.additional_title);
        if (additionalTitle != null) {
            // The additional title and title children are wrapped in their own nested bindings
            // rather than kept as raw views.
            CloseButtonBinding closeButtonBinding = CloseButtonBinding.bind(additionalTitle);
            i = R.id_2.button_action;
            WelritecButton welritecButton = (WelritecButton) ViewBindings.findChildViewById(view, R.id_2.button_action);
            if (welritecButton != null) {
                i = R.id_2.button_cancel;
                WelritecButton welritecButton2 = (WelritecButton) ViewBindings.findChildViewById(view, R.id_2.button_cancel);
                if (welritecButton2 != null) {
                    i = R.id_2.error_message;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id_2.error_message);
                    if (textView != null) {
                        i = R.id_2.title;
                        View title = ViewBindings.findChildViewById(view, R.id_2.title);
                        if (title != null) {
                            TitleBinding titleBinding = TitleBinding.bind(title);
                            i = R.id_2.trace_id_view;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id_2.trace_id_view);
                            if (textView2 != null) {
                                // The root itself must be a ConstraintLayout; any other view type
                                // makes this cast throw ClassCastException.
                                return new PaylibNativeFragmentPaymentErrorBinding((ConstraintLayout) view, closeButtonBinding, welritecButton, welritecButton2, textView, titleBinding, textView2);
                            }
                        }
                    }
                }
            }
        }
        // Example: if button_cancel is absent, i is button_cancel here and the message ends with
        // that view's full resource name.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The first four arguments are passed to FunctionReferenceImpl as arity, owning class, method
     * name and JVM signature.
     */
    public PaymentErrorBindingFactory(
            int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
