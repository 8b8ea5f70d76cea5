/*
 * Handles clicks on the payment error screen's buttons, one listener class serving several buttons
 * selected by mode. Mode 0 runs the error action kept in the fragment's PaymentErrorViewModel: it
 * may record analytics, logs the scenario through the router's ActionQueue, and navigates
 * according to the action's kind. Mode 1 asks the view model to close the screen with its finish
 * result, and every other mode closes the router directly. All modes reach the view model through
 * the fragment's l() at click time, so they see its current fields.
 */
package app.payment.error;

import pay.sheet.sbp.AnalyticsTracker;
import analytics.ErrorActionEvent;

import android.os.Bundle;
import android.view.View;

import kotlin.NoWhenBranchMatchedException;

import com.sdkit.welritec.paylibnative.ui.screens.paymenterror.h_2;

import constants.RouteMessages;

import util.HashUtils;

import navigation.NavigableRouter;
import navigation.Router;
import navigation.RouterExtensions;

import actions.ActionQueue;

import router.FlaggedScreenLambda;
import router.ScreenLambda;
import router.WhenMappings;

import kotlin.jvm.internal.Intrinsics;

import screenproviders.DefaultScreen;

import screens.ActionTypeScreen;

import utils.SubscriptionUtils;

public final class PaymentErrorClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick: 0, 1, or anything else.
     */
    public final int mode;

    public final h_2 fragment;

    public PaymentErrorClickListener(h_2 fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                {
                    PaymentErrorViewModel viewModel = this.fragment.l();
                    com.sdkit.welritec.paylibnative.ui.routing.a_2 errorAction = viewModel.errorAction;
                    com.sdkit.welritec.paylibnative.ui.screens.webpayment.viewobjects.a_2 webPaymentParams = null;
                    // errorAction has no default; clicking before it is assigned throws
                    // UninitializedPropertyAccessException.
                    if (errorAction == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorAction");
                        throw null;
                    }
                    // Analytics is recorded only when the action's c value equals that specific
                    // constant; navigation below happens either way.
                    if (Intrinsics.areEqual(errorAction.c,
                            com.sdkit.welritec.paylibnative.ui.common.view.b_2.h_2.b)) {
                        AnalyticsTracker analytics = viewModel.analytics;
                        Intrinsics.checkNotNullParameter(analytics, "<this>");
                        analytics.track(ErrorActionEvent.INSTANCE);
                    }
                    Router router = viewModel.router;
                    // The field is read a second time and rechecked, so the value logged and
                    // dispatched is this second read.
                    com.sdkit.welritec.paylibnative.ui.routing.a_2 action = viewModel.errorAction;
                    if (action == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorAction");
                        throw null;
                    }
                    com.sdkit.welritec.paylibnative.ui.common.startparams.a_2 startParams = viewModel.startParams;
                    // Assumes the router is a NavigableRouter; another Router implementation fails
                    // here with ClassCastException.
                    NavigableRouter navigableRouter = (NavigableRouter) router;
                    ActionQueue actionQueue = navigableRouter.actionQueue;
                    SubscriptionUtils.submit(actionQueue, () -> "startErrorActionScenario " + action + ", screenStartParams " + startParams);
                    Bundle bundle = new Bundle();
                    com.sdkit.welritec.paylibnative.ui.common.view.b_2 actionType = action.c;
                    // The bundle with the action type under ERROR_ACTION is passed only to the
                    // flagged screen and the three ScreenLambda routes; other branches ignore it.
                    bundle.putParcelable("ERROR_ACTION", actionType);
                    // action.b is mapped through HashUtils.ordinal into
                    // WhenMappings.errorActionTypes, giving a branch number from 1 to 9.
                    int actionKind = action.b;
                    // Dispatches on the kind of the error action.
                    switch (WhenMappings.errorActionTypes[HashUtils.ordinal(actionKind)]) {
                        case 1:
                            navigableRouter.navigate(DefaultScreen.INSTANCE);
                            break;
                        case 2:
                            SubscriptionUtils.submit(actionQueue, () -> "pushInvoiceDetailsScreen actionButtonStyle(" + actionType + ")");
                            navigableRouter.navigate(new ActionTypeScreen(3, navigableRouter, actionType));
                            break;
                        case 3:
                            // Clears navigation instead of pushing a screen; no log message is
                            // submitted for this branch.
                            navigableRouter.reset();
                            break;
                        case 4:
                            SubscriptionUtils.submit(actionQueue, RouteMessages.FLAGGED_SCREEN_MESSAGE);
                            navigableRouter.navigate(new FlaggedScreenLambda(navigableRouter, bundle, true));
                            break;
                        case 5:
                            SubscriptionUtils.submit(actionQueue, RouteMessages.SCREEN_THREE_MESSAGE);
                            navigableRouter.navigate(new ScreenLambda(navigableRouter, bundle, 3));
                            break;
                        case 6:
                            SubscriptionUtils.submit(actionQueue, RouteMessages.SCREEN_ZERO_MESSAGE);
                            navigableRouter.navigate(new ScreenLambda(navigableRouter, bundle, 0));
                            break;
                        case 7:
                            SubscriptionUtils.submit(actionQueue, RouteMessages.SCREEN_TWO_MESSAGE);
                            navigableRouter.navigate(new ScreenLambda(navigableRouter, bundle, 2));
                            break;
                        case 8:
                            {
                                com.sdkit.welritec.paylibnative.ui.screens.webpayment.viewobjects.a_2 webParams;
                                // Web payment start params are rebuilt, copying b, c and d and
                                // setting the last argument to whether the action type is a b_2.i;
                                // if the start params are some other type, null is passed to
                                // openWebPayment.
                                if (startParams instanceof com.sdkit.welritec.paylibnative.ui.screens.webpayment.viewobjects.a_2) {
                                    webParams = (com.sdkit.welritec.paylibnative.ui.screens.webpayment.viewobjects.a_2) startParams;
                                } else {
                                    webParams = null;
                                }
                                if (webParams != null) {
                                    boolean typeMatches = actionType instanceof com.sdkit.welritec.paylibnative.ui.common.view.b_2.i;
                                    boolean firstFlag = webParams.b;
                                    boolean secondFlag = webParams.c;
                                    String value = webParams.d;
                                    webPaymentParams = new com.sdkit.welritec.paylibnative.ui.screens.webpayment.viewobjects.a_2(
                                            firstFlag, secondFlag, value, typeMatches);
                                }
                                navigableRouter.openWebPayment(webPaymentParams);
                                break;
                            }
                        case 9:
                            // Branch 9 leaves navigation unchanged; the click only logs and
                            // possibly tracks analytics.
                            break;
                        default:
                            // Reached only if the mapping table yields a value outside 1 to 9.
                            throw new NoWhenBranchMatchedException();
                    }
                    return;
                }
            case 1:
                {
                    h_2 fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Delegates to the view model so analytics and the finish result are sent
                    // before the router closes.
                    fragment.l().closeScreen();
                    return;
                }
            default:
                // Closes through the router extension without tracking or reporting a finish
                // result.
                RouterExtensions.close(this.fragment.l().router);
                return;
        }
    }
}
