/*
 * Turns a PaymentState that describes a failed or ended payment into parameters for the payment
 * error screen and hands them to the router. routeError tests the state's concrete type in turn:
 * user close, throwable, deeplink result, payment status, then purchase payload. Each matching
 * branch builds a message from ErrorMapper or a string resource, an action and a route, picks a
 * result code, and calls showPaymentError once. Deeplink and status values become switch cases
 * through PaymentErrorOrdinalMap and SwitchMaps.
 */
package app.payment.routing;

import com.e1c.mobile.R;

import app.ui.util.ErrorMapper;
import app.ui.util.SwitchMaps;
import kotlin.NoWhenBranchMatchedException;
import navigation.NavigableRouter;
import navigation.Router;
import payment.PaymentState;
import payment.state.PaymentStatusPayload;
import purchase.PurchaseStatePayload;
import util.HashUtils;

/**
 * This class routes error states to the payment error screen
 *
 * @see ErrorMapper for mapping errors to screen models
 */
public final class PaymentErrorRouter {

    /**
     * Target of every showPaymentError call; it must be a NavigableRouter, or the cast in each
     * branch throws ClassCastException.
     */
    public final Router router;

    public PaymentErrorRouter(Router router) {
        this.router = router;
    }

    /**
     * Opens the payment error screen for [errorState]
     */
    public final void routeError(
            PaymentState errorState,
            int screen,
            com.sdkit.welritec.paylibnative.ui.common.startparams.a_2 startParams
    ) {
        // Default result code; only the deeplink, status and purchase branches may replace it.
        com.sdkit.welritec.paylibnative.ui.common.d_2 result = com.sdkit.welritec.paylibnative.ui.common.d_2.UNHANDLED_FORM_ERROR;
        // Set only to result when the error is not a network error, so closeResult below equals
        // result whether or not it is set.
        com.sdkit.welritec.paylibnative.ui.common.d_2 fallbackResult = null;
        // A user close carries no throwable, so ErrorMapper gets nulls for both the user message
        // and the error.
        if (errorState instanceof UserClosedState) {
            com.sdkit.welritec.paylibnative.ui.screens.paymenterror.a_2 message = ErrorMapper.paymentErrorFrom(null, null);
            com.sdkit.welritec.paylibnative.ui.common.view.b_2 action = ErrorMapper.errorViewFor(null);
            com.sdkit.welritec.paylibnative.ui.routing.a_2 route = new com.sdkit.welritec.paylibnative.ui.routing.a_2(screen, action);
            if (!ErrorMapper.isNetworkError(null)) {
                fallbackResult = result;
            }
            com.sdkit.welritec.paylibnative.ui.common.d_2 closeResult = fallbackResult == null ? result : fallbackResult;
            com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2 params = new com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2(null,
                    message, route, false, closeResult, startParams, 9);
            ((NavigableRouter) router).showPaymentError(params);
            return;
        }
        // ErrorMapper receives the throwable with no user message; the result code stays
        // UNHANDLED_FORM_ERROR, as in the close branch.
        if (errorState instanceof WithThrowableState) {
            WithThrowableState throwableState = (WithThrowableState) errorState;
            Throwable throwable = throwableState.throwable;
            com.sdkit.welritec.paylibnative.ui.screens.paymenterror.a_2 message = ErrorMapper.paymentErrorFrom(null, throwable);
            // Long-polling errors get the fixed b_2.i.b action, the same one the purchase payload
            // branch uses; others get ErrorMapper's action for the throwable.
            com.sdkit.welritec.paylibnative.ui.common.view.b_2 action = throwableState.isLongPolling
                    ? com.sdkit.welritec.paylibnative.ui.common.view.b_2.i.b : ErrorMapper.errorViewFor(throwable);
            com.sdkit.welritec.paylibnative.ui.routing.a_2 route = new com.sdkit.welritec.paylibnative.ui.routing.a_2(screen, action);
            if (!ErrorMapper.isNetworkError(throwable)) {
                fallbackResult = result;
            }
            com.sdkit.welritec.paylibnative.ui.common.d_2 closeResult = fallbackResult == null ? result : fallbackResult;
            com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2 params = new com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2(null,
                    message, route, false, closeResult, startParams, 9);
            ((NavigableRouter) router).showPaymentError(params);
            return;
        }
        // Result codes shared by the deeplink, status and purchase branches below.
        com.sdkit.welritec.paylibnative.ui.common.d_2 closedByUser = com.sdkit.welritec.paylibnative.ui.common.d_2.CLOSED_BY_USER;
        com.sdkit.welritec.paylibnative.ui.common.d_2 paymentTimeout = com.sdkit.welritec.paylibnative.ui.common.d_2.PAYMENT_TIMEOUT;
        com.sdkit.welritec.paylibnative.ui.common.d_2 successfulPayment = com.sdkit.welritec.paylibnative.ui.common.d_2.SUCCESSFUL_PAYMENT;
        if (errorState instanceof WithDeeplinkResultState) {
            int deeplinkState = ((WithDeeplinkResultState) errorState).state;
            int[] caseMap = PaymentErrorOrdinalMap.ordinals;
            int messageRes;
            // The state's ordinal is looked up in PaymentErrorOrdinalMap; for example ordinal 4
            // maps to case 3 and gets the unknown-error text.
            switch (caseMap[HashUtils.ordinal(deeplinkState)]) {
                case 1:
                    messageRes = R.string.welritec_native_payment_cancelled_by_user;
                    break;
                case 2:
                case 3:
                    messageRes = R.string.welritec_native_payment_unknown_error;
                    break;
                case 4:
                    messageRes = R.string.welritec_native_payment_unknown_deeplink;
                    break;
                default:
                    // Reached for case 5, which is ordinal 0, or for a map value of 0; -1 is then
                    // passed as the message resource.
                    messageRes = -1;
                    break;
            }
            com.sdkit.welritec.paylibnative.ui.screens.paymenterror.a_2.a_3 message = new com.sdkit.welritec.paylibnative.ui.screens.paymenterror.a_2.a_3(messageRes,
                    null, null);
            com.sdkit.welritec.paylibnative.ui.common.view.b_2.a_2 action = com.sdkit.welritec.paylibnative.ui.common.view.b_2.a_2.b;
            // Unlike the other branches, the route ignores the screen argument and always uses 9
            // with the fixed b_2.a_2.b action.
            com.sdkit.welritec.paylibnative.ui.routing.a_2 route = new com.sdkit.welritec.paylibnative.ui.routing.a_2(9, action);
            // Case 5 keeps this SUCCESSFUL_PAYMENT value; for example ordinal 0 routes with
            // message -1 and a successful result.
            com.sdkit.welritec.paylibnative.ui.common.d_2 deeplinkResult = successfulPayment;
            switch (caseMap[HashUtils.ordinal(deeplinkState)]) {
                case 1:
                    deeplinkResult = closedByUser;
                    break;
                // Overwrites result with RESULT_UNKNOWN and falls into case 2, which copies
                // result; case 2 reached directly copies UNHANDLED_FORM_ERROR.
                case 4:
                    result = com.sdkit.welritec.paylibnative.ui.common.d_2.RESULT_UNKNOWN;
                    // falls through
                case 2:
                    deeplinkResult = result;
                    break;
                case 3:
                    deeplinkResult = paymentTimeout;
                    break;
                case 5:
                    break;
                default:
                    // A map value of 0 reaches here after the message was already built, so no
                    // screen is shown.
                    throw new NoWhenBranchMatchedException();
            }
            com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2 params = new com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2(null,
                    message, route, false, deeplinkResult, startParams, 9);
            ((NavigableRouter) router).showPaymentError(params);
            return;
        }
        if (errorState instanceof WithPaymentStatusState) {
            PaymentStatusPayload payload = ((WithPaymentStatusState) errorState).payload;
            int status = payload.paymentStatus;
            // The status is turned into a throwable twice, once for the message together with the
            // payload's user message and once for the action.
            Throwable statusError = ErrorMapper.createThrowable(status);
            com.sdkit.welritec.paylibnative.ui.screens.paymenterror.a_2 message = ErrorMapper.paymentErrorFrom(payload.userMessage, statusError);
            com.sdkit.welritec.paylibnative.ui.common.view.b_2 action = ErrorMapper.errorViewFor(ErrorMapper.createThrowable(status));
            com.sdkit.welritec.paylibnative.ui.routing.a_2 route = new com.sdkit.welritec.paylibnative.ui.routing.a_2(screen, action);
            // SwitchMaps.typeOrdinalMap picks the case from the status ordinal: 1 success, 2
            // closed by user, 3 keeps UNHANDLED_FORM_ERROR, 4 timeout; any other value throws.
            switch (SwitchMaps.typeOrdinalMap[HashUtils.ordinal(status)]) {
                case 1:
                    result = successfulPayment;
                    break;
                case 2:
                    result = closedByUser;
                    break;
                case 3:
                    break;
                case 4:
                    result = paymentTimeout;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2 params = new com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2(null,
                    message, route, false, result, startParams, 9);
            ((NavigableRouter) router).showPaymentError(params);
            return;
        }
        // Last type tested; a PaymentState of any other type passes this block and nothing is
        // shown.
        if (errorState instanceof WithPurchaseStatePayloadState) {
            PurchaseStatePayload payload = ((WithPurchaseStatePayloadState) errorState).payload;
            int state = payload.state;
            ErrorMapper.errorViewFor(ErrorMapper.throwableForState(state));
            Throwable stateError = ErrorMapper.throwableForState(state);
            com.sdkit.welritec.paylibnative.ui.screens.paymenterror.a_2 message = ErrorMapper.paymentErrorFrom(payload.message, stateError);
            // The action is the fixed b_2.i.b rather than one derived from the state.
            com.sdkit.welritec.paylibnative.ui.common.view.b_2.i action = com.sdkit.welritec.paylibnative.ui.common.view.b_2.i.b;
            com.sdkit.welritec.paylibnative.ui.routing.a_2 route = new com.sdkit.welritec.paylibnative.ui.routing.a_2(screen, action);
            // Only cases 3, 4 and 5 of SwitchMaps.stateOrdinalMap become SUCCESSFUL_PAYMENT; every
            // other value, unmapped ones included, keeps UNHANDLED_FORM_ERROR without throwing.
            switch (SwitchMaps.stateOrdinalMap[HashUtils.ordinal(state)]) {
                case 3:
                case 4:
                case 5:
                    result = successfulPayment;
                    break;
                default:
                    break;
            }
            com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2 params = new com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2(null,
                    message, route, false, result, startParams, 9);
            ((NavigableRouter) router).showPaymentError(params);
        }
    }

}
