/*
 * Binds an already inflated banks screen root to a BanksFragmentBinding. Eight child ids are
 * looked up in a fixed order, each null check guarding the next, and the first missing id is
 * reported by resource name in a NullPointerException. Only the recycler view, bottom sheet
 * handle, loading view, no-apps group and title go into the binding. The loading and title views
 * are first wrapped in their own bindings.
 */
package app.bankselection;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.e1c.mobile.R;

import databinding.BanksFragmentBinding;
import databinding.CloseButtonBinding;
import databinding.TitleBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BanksFragmentBinder extends rm.h_2 implements Function1 {
    /**
     * Shared instance of a one-argument bind function that takes the root view.
     */
    public static final BanksFragmentBinder INSTANCE = new BanksFragmentBinder(1, BanksFragmentBinding.class, "bind", "bind(Landroid/view/View;)Lcom/sdkit/welritec/paylibnative/ui/databinding/WelritecNativeFragmentBanksBinding;", 0);

    public BanksFragmentBinder(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p1) {
        View p0 = (View) p1;
        Intrinsics.checkNotNullParameter(p0, "p0");
        // Holds the id of the view being looked up, for the error message.
        int i = R.id.banks_recycler_view;
        RecyclerView recyclerView = (RecyclerView) ud.a_2.f(p0, R.id.banks_recycler_view);
        if (recyclerView != null) {
            i = R.id.bottom_sheet_handle;
            View handle = ud.a_2.f(p0, R.id.bottom_sheet_handle);
            if (handle != null) {
                i = R.id.loading;
                View findChildViewById = ud.a_2.f(p0, R.id.loading);
                if (findChildViewById != null) {
                    // The loading child must be a FrameLayout or this cast throws
                    // ClassCastException.
                    CloseButtonBinding loadingBinding = new CloseButtonBinding((FrameLayout) findChildViewById, 3);
                    i = R.id.no_apps_logo;
                    // The no-apps logo, text and title must all exist for binding to succeed,
                    // although none of them is stored in the result.
                    ImageView imageView = (ImageView) ud.a_2.f(p0, R.id.no_apps_logo);
                    if (imageView != null) {
                        i = R.id.no_apps_text;
                        TextView textView = (TextView) ud.a_2.f(p0, R.id.no_apps_text);
                        if (textView != null) {
                            i = R.id.no_apps_title;
                            TextView textView2 = (TextView) ud.a_2.f(p0, R.id.no_apps_title);
                            if (textView2 != null) {
                                i = R.id.no_apps_view;
                                Group group = (Group) ud.a_2.f(p0, R.id.no_apps_view);
                                if (group != null) {
                                    i = R.id.title;
                                    View findChildViewById2 = ud.a_2.f(p0, R.id.title);
                                    if (findChildViewById2 != null) {
                                        TitleBinding bind = TitleBinding.bind(findChildViewById2);
                                        // The root passed in must be a ConstraintLayout, since it
                                        // is cast here.
                                        return new BanksFragmentBinding((ConstraintLayout) p0, recyclerView, handle, loadingBinding, group, bind);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the id that failed. For example, a missing no_apps_view after every earlier id
        // was found reports that name.
        String resourceName = p0.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
