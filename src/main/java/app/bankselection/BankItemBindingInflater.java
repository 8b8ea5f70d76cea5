/*
 * Inflates one bank item row and wraps it in a BankItemViewBinding, through a three-argument call
 * that takes the inflater, the parent and an attach flag. The row is inflated unattached and added
 * to the parent only when the flag is true. Its divider, icon and title are then looked up in that
 * order, and the first one missing stops the chain and throws.
 */
package app.bankselection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.e1c.mobile.R;

import databinding.BankItemViewBinding;
import kotlin.jvm.internal.Intrinsics;

public final class BankItemBindingInflater extends rm.h_2 implements qm.q_2 {
    /**
     * Shared instance. Arity 3 matches the three arguments that a receives.
     */
    public static final BankItemBindingInflater INSTANCE = new BankItemBindingInflater(3, BankItemViewBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/sdkit/welritec/paylibnative/ui/databinding/WelritecNativeBankItemViewBinding;", 0);

    public BankItemBindingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object a(Object p1, Object p2, Object p3) {
        LayoutInflater p0 = (LayoutInflater) p1;
        ViewGroup p1Int = (ViewGroup) p2;
        boolean p2Int = ((Boolean) p3).booleanValue();
        Intrinsics.checkNotNullParameter(p0, "p0");
        // Inflating with attachToRoot false returns the row itself rather than the parent, so the
        // root cast below holds. When the flag is true the parent must not be null.
        View root = p0.inflate(R.layout.welritec_native_bank_item_view, p1Int, false);
        if (p2Int) {
            p1Int.addView(root);
        }
        // Holds the id of the view being looked up, for the error message.
        int i = R.id.divider;
        View divider = ud.a_2.f(root, R.id.divider);
        if (divider != null) {
            i = R.id.icon_view;
            ImageView imageView = (ImageView) ud.a_2.f(root, R.id.icon_view);
            if (imageView != null) {
                i = R.id.title_view;
                TextView textView = (TextView) ud.a_2.f(root, R.id.title_view);
                if (textView != null) {
                    return new BankItemViewBinding((ConstraintLayout) root, divider, imageView, textView);
                }
            }
        }
        // i names the first id not found. For example, a present divider with a missing icon
        // reports icon_view.
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
