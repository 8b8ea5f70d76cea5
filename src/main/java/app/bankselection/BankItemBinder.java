/*
 * One function-object type whose variant picks the body of invoke. The receiver that the base
 * class holds in c is cast to the type that variant expects. Variant 0 wires a bank app item into
 * its row view: click listener, dimming, title, icon load and divider. Variant 1 computes a flag
 * for an index and stores it on the receiver. Any other variant starts an ActivityHandler task on
 * an activity controller's scope. Variant 1 returns the boxed flag and the others return Unit.
 */
package app.bankselection;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import activities.ActivityController;
import app.core.ActivityHandler;
import databinding.BankItemViewBinding;
import imageloading.RoundedRequestOptions;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class BankItemBinder extends rm.h_2 implements Function2 {
    /**
     * Set at construction and final, so one instance always runs the same branch of invoke.
     */
    public final int variant;

    public BankItemBinder(int arity, Object receiver, Class owner, String name, String signature, int flags, int extra, int variant) {
        super(arity, receiver, owner, name, signature, flags, extra);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0: {
                BankAppItem p1Item = (BankAppItem) p1;
                BankItemViewBinding itemViewBinding = (BankItemViewBinding) p2;
                Intrinsics.checkNotNullParameter(p1Item, "p0");
                Intrinsics.checkNotNullParameter(itemViewBinding, "p1");
                BanksFragment banksFragment = (BanksFragment) this.c;
                // getClass() here only dereferences the receiver, so a null receiver fails with
                // NullPointerException before any view is touched.
                banksFragment.getClass();
                // A new listener is built on every bind and captures this item, so a recycled
                // row's click goes to the item it was last bound to.
                itemViewBinding.root.setOnClickListener(new ItemClickListener(0, banksFragment, p1Item));
                ImageView iconView = itemViewBinding.iconView;
                TextView titleView = itemViewBinding.titleView;
                List viewsToSetAlpha = fm.l_2.p(new View[]{iconView, titleView});
                // Inaccessible apps are shown dimmed.
                float alpha = p1Item.isAccessible ? 1.0f : 0.5f;
                Iterator it = viewsToSetAlpha.iterator();
                while (it.hasNext()) {
                    View view = (View) it.next();
                    view.setAlpha(alpha);
                }
                titleView.setText(p1Item.title);
                // getValue resolves the fragment's lazy if that has not already happened.
                com.bumptech.glide.n_2 glide = (com.bumptech.glide.n_2) banksFragment.requestManagerLazy.getValue();
                String iconUrl = p1Item.iconUrl;
                glide.getClass();
                com.bumptech.glide.l_2 request = new com.bumptech.glide.l_2(glide.b, glide, Drawable.class, glide.c).w(iconUrl);
                RoundedRequestOptions roundedRequestOptions = banksFragment.roundedCornersRequestOptions;
                // The fragment must set roundedCornersRequestOptions before the first bind, or
                // this throws UninitializedPropertyAccessException.
                if (roundedRequestOptions == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("roundedCornersRequestOptions");
                    throw null;
                }
                request.a(roundedRequestOptions).u(iconView);
                View divider = itemViewBinding.divider;
                // 0 is View.VISIBLE and 8 is View.GONE, so a hidden divider takes no space.
                divider.setVisibility(p1Item.showDivider ? 0 : 8);
                return Unit.INSTANCE;
            }
            case 1: {
                nn.g_2 p1Bank = (nn.g_2) p1;
                int p2Index = ((Number) p2).intValue();
                Intrinsics.checkNotNullParameter(p1Bank, "p0");
                rn.f_2 itemState = (rn.f_2) this.c;
                itemState.getClass();
                // z is true only when k(index) is false and c() on j(index) is true. For example,
                // k false and c true gives true, while k true gives false without calling j.
                boolean z = (p1Bank.k(p2Index) || !p1Bank.j(p2Index).c()) ? false : true;
                itemState.b = z;
                return Boolean.valueOf(z);
            }
            default: {
                Activity activity = (Activity) p1;
                Bundle bundle = (Bundle) p2;
                Intrinsics.checkNotNullParameter(activity, "p0");
                ActivityController activityController = (ActivityController) this.c;
                // The activity and controller go into a new ActivityHandler, which is handed to
                // cn.b0_2.p together with the controller's scope. The Bundle is not used.
                cn.b0_2.p(activityController.scope, null, 0, new ActivityHandler(activity, activityController, null, 8), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
