/*
 * Flow collector for the card widget. Action 0 receives a SelectedCardVO and hands it to
 * CardWidget.renderSelectedCard. Any other action receives a LoyaltyStateVO and applies it to the
 * loyalty views of the widget's binding. For a loading state it resolves the theme's loading icon
 * and, when that is an AnimatedVectorDrawable, loops it through LoadingAnimationCallback as the
 * label's left drawable. Every call returns em.p_2.a.
 */
package app.factory;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.e1c.mobile.R;
import com.sdkit.welritec.paylibnative.ui.common.view.WelritecToggleButton;
import com.sdkit.welritec.paylibnative.ui.widgets.card.CardWidget;
import app.cardviewobjects.LoyaltyStateVO;
import app.cardviewobjects.SelectedCardVO;
import app.databinding.InvoiceDetailsBinding;

public final class CardStateCollector implements fn.h_2 {
    public final int action;

    public final CardWidget widget;

    public CardStateCollector(CardWidget widget, int i) {
        this.action = i;
        this.widget = widget;
    }

    @Override
    public final Object emit(Object object, im.d_2 continuation) {
        switch (action) {
            case 0: {
                SelectedCardVO selectedCard = (SelectedCardVO) object;

                CardWidget.renderSelectedCard(widget, selectedCard);

                return em.p_2.a;
            }
            default: {
                LoyaltyStateVO cardState = (LoyaltyStateVO) object;

                CardWidget cardWidget = widget;
                InvoiceDetailsBinding viewBinding = cardWidget.loyaltyBinding;

                // A null state leaves every loyalty view as it was.
                if (cardState != null) {
                    String bottomSheetText = cardState.description;
                    Boolean isLoyaltyToggleChecked = cardState.isToggleChecked;
                    Integer textResId = cardState.captionResId;

                    boolean isLoading = cardState.isLoading;
                    boolean isPendingCaption = cardState.isCaptionVisible;

                    View pendingProgressBar = viewBinding.loadingLabel;
                    TextView pendingCaption = viewBinding.caption;

                    pendingProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);

                    ((FrameLayout) viewBinding.toggleContainer).setVisibility(cardState.isToggleVisible ? View.VISIBLE : View.GONE);
                    // The caption needs both the visible flag and a resource id, so a set flag
                    // with a null id still hides it.
                    pendingCaption.setVisibility(isPendingCaption && textResId != null ? View.VISIBLE : View.GONE);

                    if (textResId != null) {
                        pendingCaption.setText(textResId.intValue());
                    }

                    ((WelritecToggleButton) viewBinding.toggle).setChecked(rm.i.a(isLoyaltyToggleChecked, Boolean.TRUE));

                    viewBinding.description.setText(bottomSheetText);

                    if (isLoading) {
                        TypedValue outValue = new TypedValue();
                        // The icon comes from a theme attribute, so each theme can supply its own
                        // resource.
                        cardWidget.getContext().getTheme().resolveAttribute(R.attr.welritec_native_loading_icon, outValue, true);

                        int loadingRes = outValue.resourceId;

                        Context context = cardWidget.getContext();
                        Drawable drawable = i0.a_2.b(context, loadingRes);
                        AnimatedVectorDrawable d2 = null;

                        // Any other drawable type is dropped, and d2 stays null.
                        if (drawable instanceof AnimatedVectorDrawable) {
                            d2 = (AnimatedVectorDrawable) drawable;
                        }

                        if (d2 != null) {
                            // The callback restarts the drawable each time it ends, giving an
                            // endless loop.
                            LoadingAnimationCallback f = new LoadingAnimationCallback(d2);
                            d2.registerAnimationCallback(f);
                        }

                        // With d2 null this clears the label's left drawable.
                        viewBinding.loadingLabel.setCompoundDrawablesWithIntrinsicBounds(d2, null, null, null);

                        if (d2 != null) {
                            // Started only after it is attached and the callback is registered.
                            d2.start();
                        }
                    }
                }

                return em.p_2.a;
            }
        }
    }
}
