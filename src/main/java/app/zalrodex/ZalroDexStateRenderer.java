/*
 * Renders view states onto several payment screens from one Function2 class, with $id choosing the
 * screen and the type the first argument carries. Each branch casts the object held in b to the
 * matching fragment, maps state booleans to View visibility (0 is VISIBLE, 8 is GONE) and returns
 * Unit. Branch 0 serves ZalroDexFragment, 1 the invoice details on PaymentScreenFragment, 2
 * PaymentFlowFragment, 3 a PaymentErrorViewState through h_2, and every other $id the payment
 * source screen, which can also launch a browser for a web link.
 */
package app.zalrodex;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.t_2;

import com.bumptech.glide.n_2;
import com.e1c.mobile.R;
import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;
import com.sdkit.welritec.paylibnative.ui.screens.paymenterror.h_2;

import databinding.CloseButtonBinding;

import app.payment.error.PaymentErrorViewState;

import app.invoice.ui.InvoiceDetailsViewState;
import app.invoice.ui.PaymentButton;

import invoiceview.InvoiceViewBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import app.flow.SwitchLambda;

import payment.PaymentLogMessage;

import paymentflow.PaymentFlowFragment;
import paymentflow.PaymentFlowState;

import paymentscreen.AnimationAction;
import paymentscreen.PaymentScreenFragment;

import paymentsource.PaymentSourceConstants;
import paymentsource.PaymentSourceFragment;
import paymentsource.PaymentSourceViewState;
import paymentsource.PlainSource;
import paymentsource.TextSource;

import payment.state.ContentState;
import payment.state.DefaultState;
import payment.state.EmptyState;
import paymentstate.PaymentState;

import rm.a_2;

import sourcestate.PaymentSourceState;

import app.viewmodel.BaseViewModel;

public final class ZalroDexStateRenderer extends a_2 implements Function2 {
    /**
     * Fixed at construction; selects the switch branch and so the expected types of both the first
     * argument and b.
     */
    public final int $id;

    public ZalroDexStateRenderer(int arity, Object receiver, Class owner, String name, String signature, int id) {
        super(arity, owner, receiver, name, signature);
        this.$id = id;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is never read; every branch returns this Unit.
        Unit unit = Unit.INSTANCE;
        switch (this.$id) {
            case 0:
                ZalroDexViewState zalroDexViewState = (ZalroDexViewState) obj;
                ZalroDexFragment zalroDexFragment = (ZalroDexFragment) this.b;
                View contentView = zalroDexFragment.getBinding().content;
                Intrinsics.checkNotNullExpressionValue(contentView, "binding.content");
                // Content and loading are exclusive: XOR with true negates isLoading, so content
                // is VISIBLE when not loading and loading is VISIBLE when it is.
                contentView.setVisibility(zalroDexViewState.isLoading ^ true ? 0 : 8);
                View loadingRoot = zalroDexFragment.getBinding().loading.root;
                Intrinsics.checkNotNullExpressionValue(loadingRoot, "binding.loading.root");
                loadingRoot.setVisibility(zalroDexViewState.isLoading ? 0 : 8);
                View additionalTitleRoot = zalroDexFragment.getBinding().additionalTitle.root;
                Intrinsics.checkNotNullExpressionValue(additionalTitleRoot, "binding.additionalTitle.root");
                // The additional title appears only in sandbox mode.
                additionalTitleRoot.setVisibility(zalroDexViewState.isSandbox ? 0 : 8);
                return unit;
            case 1:
                InvoiceDetailsViewState invoiceDetailsViewState = (InvoiceDetailsViewState) obj;
                PaymentScreenFragment paymentScreenFragment = (PaymentScreenFragment) this.b;
                t_2.a(paymentScreenFragment.getBinding().container, (androidx.transition.p_2) paymentScreenFragment.transition$delegate.getValue());
                View constraintLayout = (ConstraintLayout) paymentScreenFragment.getBinding().invoiceDetails.content;
                boolean detailsVisible = invoiceDetailsViewState.invoiceDetailsVisible;
                PaymentButton paymentButton = invoiceDetailsViewState.paymentButton;
                boolean loadingVisible = invoiceDetailsViewState.loadingViewVisible;
                // The details block and its divider both follow invoiceDetailsVisible.
                constraintLayout.setVisibility(detailsVisible ? 0 : 8);
                paymentScreenFragment.getBinding().invoiceDetailsDivider.setVisibility(invoiceDetailsViewState.invoiceDetailsVisible ? 0 : 8);
                // The loading indicator and the additional title are always opposites of each
                // other.
                paymentScreenFragment.getBinding().loading.indicator.setVisibility(loadingVisible ? 0 : 8);
                paymentScreenFragment.getBinding().additionalTitle.root.setVisibility(loadingVisible ^ true ? 0 : 8);
                paymentScreenFragment.getBinding().torlaNor.setVisibility(invoiceDetailsViewState.torlaNorVisible ? 0 : 8);
                // The pay button is GONE when the state has no PaymentButton, and its label and
                // style are applied only when one exists, using the fragment's resources.
                paymentScreenFragment.getBinding().buttonPay.setVisibility(paymentButton != null ? 0 : 8);
                if (paymentButton != null) {
                    WelritecButton welritecButton = paymentScreenFragment.getBinding().buttonPay;
                    com.sdkit.welritec.paylibnative.ui.common.view.b_2 buttonAction = paymentButton.action;
                    Resources resources = paymentScreenFragment.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "resources");
                    welritecButton.q(buttonAction.a(resources), paymentButton.style, true);
                }
                // bindInvoice fills the details block from the invoice together with the
                // brand-loading and sandbox flags.
                InvoiceViewBinder.bindInvoice(paymentScreenFragment.getBinding().invoiceDetails, (n_2) paymentScreenFragment.requestManager$delegate.getValue(), invoiceDetailsViewState.invoice, invoiceDetailsViewState.needToLoadBrandInfo, invoiceDetailsViewState.isSandbox);
                boolean offerVisible = invoiceDetailsViewState.offerInfoVisible;
                // анимация запускается только при смене видимости блока предложения
                if ((paymentScreenFragment.getBinding().offerInfo.getVisibility() == 0) != offerVisible) {
                    Context context = paymentScreenFragment.getBinding().root.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
                    // The default background and the offer item background colors are passed in
                    // opposite orders for showing and hiding.
                    final int resolveColor = PaymentScreenFragment.resolveColor(context, R.attr.welritec_native_default_background_color);
                    Context context2 = paymentScreenFragment.getBinding().root.getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "binding.root.context");
                    final int resolveColor2 = PaymentScreenFragment.resolveColor(context2, R.attr.welritec_native_offer_item_background_color);
                    // Showing: offerVisible is true while offerInfo is not VISIBLE; the c_2
                    // triples are (0,1,1) then (100,0,1), and the AnimationAction with 6 comes
                    // before CONFIRM_RESULT_B.
                    if (offerVisible) {
                        paymentScreenFragment.animate(new xm.c_2(0, 1, 1), new xm.c_2(100, 0, 1), new AnimationAction(paymentScreenFragment, 6), PaymentLogMessage.CONFIRM_RESULT_B, resolveColor, resolveColor2);
                    } else if (paymentScreenFragment.getBinding().offerInfo.getVisibility() == 0) {
                        // Hiding uses the reversed triples (1,0,1) and (0,100,1), puts the log
                        // message before the AnimationAction with 1, and reverses the colors; the
                        // outer test already means offerInfo is VISIBLE here.
                        paymentScreenFragment.animate(new xm.c_2(1, 0, 1), new xm.c_2(0, 100, 1), PaymentLogMessage.CONFIRM_RESULT_A, new AnimationAction(paymentScreenFragment, 1), resolveColor2, resolveColor);
                    }
                }
                return unit;
            case 2:
                PaymentFlowState paymentFlowState = (PaymentFlowState) obj;
                PaymentFlowFragment paymentFlowFragment = (PaymentFlowFragment) this.b;
                paymentFlowFragment.getClass();
                // A ContentState changes nothing on this fragment; only the other states are
                // rendered.
                if (!(paymentFlowState.state instanceof ContentState)) {
                    // The flag built from EmptyState, DefaultState and the current state picks
                    // between the status block and the progress bar, one VISIBLE exactly when the
                    // other is GONE.
                    boolean contains = fm.k_2.w(fm.l_2.p(new PaymentState[]{EmptyState.INSTANCE, DefaultState.INSTANCE}), paymentFlowState.state);
                    t_2.a(paymentFlowFragment.getBinding().container, (androidx.transition.p_2) paymentFlowFragment.transition$delegate.getValue());
                    View statusContainer = paymentFlowFragment.getBinding().statusBlock.container;
                    statusContainer.setVisibility(contains ? 0 : 8);
                    paymentFlowFragment.getBinding().progress.setVisibility(contains ? 8 : 0);
                    // The label gets the status text even when it is null and is hidden in that
                    // case.
                    String statusText = paymentFlowState.statusText;
                    ((TextView) paymentFlowFragment.getBinding().statusBlock.label).setText(statusText);
                    TextView statusLabel = (TextView) paymentFlowFragment.getBinding().statusBlock.label;
                    statusLabel.setVisibility(statusText != null ? 0 : 8);
                    // Invoice details are rebound on every non-content state.
                    InvoiceViewBinder.bindInvoice(paymentFlowFragment.getBinding().invoiceDetails, (n_2) paymentFlowFragment.requestManager$delegate.getValue(), paymentFlowState.invoice, paymentFlowState.needToLoadBrandInfo, paymentFlowState.isSandbox);
                }
                return unit;
            case 3:
                PaymentErrorViewState paymentErrorViewState = (PaymentErrorViewState) obj;
                // Every view in this branch is reached through k() on the h_2 object.
                h_2 paymentErrorFragment = (h_2) this.b;
                TextView traceIdView = paymentErrorFragment.k().traceIdView;
                Intrinsics.checkNotNullExpressionValue(traceIdView, "binding.traceIdView");
                boolean traceIdVisible = paymentErrorViewState.isTraceIdVisible;
                boolean sandbox = paymentErrorViewState.isSandbox;
                traceIdView.setVisibility(traceIdVisible ? 0 : 8);
                // The trace id text is set whatever the visibility flag says.
                paymentErrorFragment.k().traceIdView.setText(paymentErrorViewState.traceId);
                View titleLabel = paymentErrorFragment.k().title.titleLabel;
                Intrinsics.checkNotNullExpressionValue(titleLabel, "binding.title.titleLabel");
                // Outside sandbox only the main title label shows; in sandbox the additional label
                // and the additional info block show instead.
                titleLabel.setVisibility(sandbox ^ true ? 0 : 8);
                View additionalTitleLabel = paymentErrorFragment.k().title.additionalTitleLabel;
                Intrinsics.checkNotNullExpressionValue(additionalTitleLabel, "binding.title.additionalTitleLabel");
                additionalTitleLabel.setVisibility(sandbox ? 0 : 8);
                // additionalInfo is cast to CloseButtonBinding to reach its root.
                View additionalInfoRoot = ((CloseButtonBinding) paymentErrorFragment.k().title.additionalInfo).root;
                Intrinsics.checkNotNullExpressionValue(additionalInfoRoot, "binding.title.additionalInfo.root");
                additionalInfoRoot.setVisibility(sandbox ? 0 : 8);
                View errorAdditionalTitleRoot = paymentErrorFragment.k().additionalTitle.root;
                Intrinsics.checkNotNullExpressionValue(errorAdditionalTitleRoot, "binding.additionalTitle.root");
                // в песочнице дополнительный заголовок показывается, только если основной заголовок скрыт
                int additionalTitleVisibility = 8;
                if (sandbox) {
                    View titleRoot = paymentErrorFragment.k().title.root;
                    Intrinsics.checkNotNullExpressionValue(titleRoot, "binding.title.root");
                    // This reads title.root, which this branch never changes, so the result
                    // depends on how that view was left earlier; e.g. sandbox with title.root GONE
                    // gives 0 (VISIBLE), while sandbox false gives 8 regardless.
                    if (titleRoot.getVisibility() != 0) {
                        additionalTitleVisibility = 0;
                    }
                }
                errorAdditionalTitleRoot.setVisibility(additionalTitleVisibility);
                return unit;
            default:
                // This branch handles every $id above 3 as well as negative ones.
                PaymentSourceViewState paymentSourceViewState = (PaymentSourceViewState) obj;
                PaymentSourceFragment paymentSourceFragment = (PaymentSourceFragment) this.b;
                KProperty[] delegatedProperties = PaymentSourceFragment.$$delegatedProperties;
                paymentSourceFragment.getClass();
                // DEFAULT is used both in the progress test below and as the value handed to
                // SwitchLambda.
                PaymentSourceConstants paymentSourceConstants = PaymentSourceConstants.DEFAULT;
                PaymentSourceState paymentSourceState = paymentSourceViewState.source;
                boolean isTextSource = paymentSourceState instanceof TextSource;
                boolean isPlainSource = paymentSourceState instanceof PlainSource;
                // Starts as 1 (show) and drops to 0 only when the source is neither a PlainSource
                // nor equal to DEFAULT; e.g. a TextSource gives 0 unless it equals DEFAULT.
                int progressRootVisible = 1;
                if (!isPlainSource && !paymentSourceState.equals(paymentSourceConstants)) {
                    progressRootVisible = 0;
                }
                // showProgress drives only the inner indicator, apart from the progress root
                // computed above, so the root can be VISIBLE while its indicator is GONE.
                boolean showProgress = paymentSourceViewState.showProgress;
                t_2.a(paymentSourceFragment.getBinding().container, (androidx.transition.p_2) paymentSourceFragment.transition$delegate.getValue());
                View textSourceView = paymentSourceFragment.getBinding().payingBy.textSource;
                // The text-source block shows only for a TextSource.
                textSourceView.setVisibility(isTextSource ? 0 : 8);
                View progressRoot = paymentSourceFragment.getBinding().progress.root;
                progressRoot.setVisibility(progressRootVisible != 0 ? 0 : 8);
                View progressIndicator = paymentSourceFragment.getBinding().progress.progressBar.progressIndicator;
                progressIndicator.setVisibility(showProgress ? 0 : 8);
                // Non-text sources give null text, which both clears the label and hides it.
                TextSource textSource = isTextSource ? (TextSource) paymentSourceState : null;
                String sourceText = textSource != null ? textSource.text : null;
                ((TextView) paymentSourceFragment.getBinding().payingBy.sourceLabel).setText(sourceText);
                TextView sourceLabel = (TextView) paymentSourceFragment.getBinding().payingBy.sourceLabel;
                sourceLabel.setVisibility(sourceText != null ? 0 : 8);
                // A WEB_LINK source first reduces the view model state with a SwitchLambda
                // carrying DEFAULT, then opens url with an ACTION_VIEW intent.
                if (paymentSourceState.equals(PaymentSourceConstants.WEB_LINK)) {
                    String url = paymentSourceViewState.url;
                    BaseViewModel viewModel = paymentSourceFragment.viewModel();
                    viewModel.getClass();
                    viewModel.reduce(new SwitchLambda(27, paymentSourceConstants));
                    // Uri.parse of the state's url forms the intent data; the system picks the
                    // activity that handles it.
                    paymentSourceFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                }
                return unit;
        }
    }
}
