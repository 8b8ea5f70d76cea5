/*
 * Binds an inflated screen root to a PaylibNativeFragmentCardSavingBinding, acting as a
 * one-argument function reference to that class's bind. Required views are looked up by id one
 * after another, and the first one that is absent ends the search with a NullPointerException
 * naming its resource. The proposal and title views are only checked for presence and are not
 * passed into the binding.
 */
package app.zalrodex;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.e1c.mobile.R;
import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;

import databinding.CloseButtonBinding;
import databinding.LoadingBinding;
import databinding.PaylibNativeFragmentCardSavingBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import views.ViewFinder;

public final class ZalroDexBinder extends FunctionReferenceImpl implements Function1 {
    public static final ZalroDexBinder BINDER = new ZalroDexBinder(1, PaylibNativeFragmentCardSavingBinding.class, "bind", "bind(Landroid/view/View;)Lcom/sdkit/welritec/paylibnative/ui/databinding/PaylibNativeFragmentCardSavingBinding;", 0);

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "p0");
        // Stays the additional_title id if that very first lookup fails; otherwise it is
        // overwritten from viewId before the throw.
        int missingId = R.id.additional_title;
        View additionalTitleView = ViewFinder.findView(view, R.id.additional_title);
        if (additionalTitleView != null) {
            CloseButtonBinding additionalTitle = CloseButtonBinding.bind(additionalTitleView);
            // viewId is moved to each id just before its lookup, so when a later lookup returns
            // null it holds exactly the id that failed; e.g. a missing loading view leaves viewId
            // at R.id.loading.
            int viewId = R.id.button_action;
            WelritecButton buttonAction = (WelritecButton) ViewFinder.findView(view, R.id.button_action);
            if (buttonAction != null) {
                viewId = R.id.button_cancel;
                WelritecButton buttonCancel = (WelritecButton) ViewFinder.findView(view, R.id.button_cancel);
                if (buttonCancel != null) {
                    viewId = R.id.content;
                    ConstraintLayout content = (ConstraintLayout) ViewFinder.findView(view, R.id.content);
                    if (content != null) {
                        viewId = R.id.loading;
                        View loadingView = ViewFinder.findView(view, R.id.loading);
                        if (loadingView != null) {
                            LoadingBinding loading = LoadingBinding.bind(loadingView);
                            viewId = R.id.proposal;
                            if (((TextView) ViewFinder.findView(view, R.id.proposal)) != null) {
                                viewId = R.id.title;
                                if (((TextView) ViewFinder.findView(view, R.id.title)) != null) {
                                    // The root itself is cast to ConstraintLayout, so the view
                                    // passed in must be one.
                                    return new PaylibNativeFragmentCardSavingBinding((ConstraintLayout) view, additionalTitle, buttonAction, buttonCancel, content, loading);
                                }
                            }
                        }
                    }
                }
            }
            missingId = viewId;
        }
        // Reached after any failed lookup; getResourceName turns the id into its full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public ZalroDexBinder(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
