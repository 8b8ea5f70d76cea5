/*
 * Function object that turns the root view of the payment success layout into a
 * PaymentSuccessBinding, used through the shared bindFunction instance. invoke looks up each
 * required child by id in a fixed order and stops at the first one that is missing, throwing with
 * that id's resource name.
 */
package app.paymentsuccess;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.e1c.mobile.R;

import databinding.InvoiceDetailsBinding;
import databinding.PaymentSuccessBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import ud.a_2;

public final class PaymentSuccessBindingAdapter extends FunctionReferenceImpl implements Function1 {
    /**
     * Single shared instance; arity 1 and the signature string describe the one-argument
     * bind(View) reference it stands for.
     */
    public static final PaymentSuccessBindingAdapter bindFunction = new PaymentSuccessBindingAdapter(1, PaymentSuccessBinding.class, "bind", "bind(Landroid/view/View;)Lcom/sdkit/welritec/paylibnative/ui/databinding/WelritecNativeFragmentPaymentSuccessBinding;", 0);

    public PaymentSuccessBindingAdapter(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "p0");
        // id is reassigned before each lookup so that, if a lookup returns null, the code after
        // the nested checks still holds the id of the view that was missing.
        int id = R.id.additional_message;
        TextView textView = (TextView) a_2.f(view, id);
        if (textView != null) {
            id = R.id.icon_success;
            ImageView imageView = (ImageView) a_2.f(view, id);
            if (imageView != null) {
                id = R.id.invoice_details;
                View invoiceDetailsView = a_2.f(view, id);
                if (invoiceDetailsView != null) {
                    // The invoice details child gets a nested binding built from that child view.
                    InvoiceDetailsBinding invoiceDetailsBinding = InvoiceDetailsBinding.bind(invoiceDetailsView);
                    id = R.id.message;
                    TextView textView2 = (TextView) a_2.f(view, id);
                    if (textView2 != null) {
                        id = R.id.view_divider;
                        View dividerView = a_2.f(view, id);
                        if (dividerView != null) {
                            // The root is cast to ConstraintLayout, so a root of any other type
                            // throws ClassCastException here.
                            return new PaymentSuccessBinding((ConstraintLayout) view, textView, imageView, invoiceDetailsBinding, textView2, dividerView);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if the message view is absent, id
        // is still R.id.message and its resource name goes into the exception text.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
