/*
 * Entry point for a payment status flow. It holds the services a run needs and, on each runFlow
 * call, builds a PaymentPollingController around itself and the caller's callbacks. runFlow then
 * either collects the long-polling state or runs the poll loop, depending on the long-polling
 * state manager, and passes the suspended marker up so the caller's coroutine suspends.
 * runFlowDefaults fills in default actions before calling runFlow.
 */
package ui.polling;

import app.flow.state.LongPollingStateManager;
import app.flow.state.PaymentStateHandler;
import app.invoice.PaymentConfirmer;
import deeplink.config.PaymentConfig;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import logging.LoggerFactory;
import navigation.Router;
import pay.sheet.sbp.AnalyticsTracker;
import payment.state.PaymentStatusPayload;
import purchase.GetPurchaseInfoModel;
import actions.ActionQueue;

public final class PaymentFlowController {
    public final AnalyticsTracker analytics;

    public final PaymentStateHandler stateManager;

    public final LongPollingStateManager longPollingStateManager;

    public final PaymentConfirmer invoicePaymentInteractor;

    public final PaymentConfig config;

    public final Router router;

    public final GetPurchaseInfoModel purchaseInfoModel;

    /**
     * Each controller owns its own ActionQueue.
     */
    public final ActionQueue delayer;

    /**
     * Not set by the constructor, so it starts false; pendingHandler likewise starts null.
     */
    public boolean initialized;

    /**
     * Fixed at 1 for every instance.
     */
    public final int pollStep;

    public PaymentStatusPayload pendingHandler;

    /**
     * Every argument must be non-null, or checkNotNullParameter throws before any field is set.
     */
    public PaymentFlowController(
            AnalyticsTracker analytics,
            PaymentConfig config,
            GetPurchaseInfoModel getPurchaseInfoModel,
            PaymentConfirmer invoicePaymentInteractor,
            PaymentStateHandler welritecStateManager,
            LongPollingStateManager welritecLongPollingStateManager,
            Router router,
            LoggerFactory loggerFactory) {
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(getPurchaseInfoModel, "getPurchaseInfoModel");
        Intrinsics.checkNotNullParameter(invoicePaymentInteractor, "invoicePaymentInteractor");
        Intrinsics.checkNotNullParameter(welritecStateManager, "welritecStateManager");
        Intrinsics.checkNotNullParameter(welritecLongPollingStateManager,
                "welritecLongPollingStateManager");
        Intrinsics.checkNotNullParameter(router, "router");
        Intrinsics.checkNotNullParameter(loggerFactory, "loggerFactory");
        this.analytics = analytics;
        this.config = config;
        this.purchaseInfoModel = getPurchaseInfoModel;
        this.invoicePaymentInteractor = invoicePaymentInteractor;
        this.stateManager = welritecStateManager;
        this.longPollingStateManager = welritecLongPollingStateManager;
        this.router = router;
        this.delayer = new ActionQueue();
        this.pollStep = 1;
    }

    /** Runs the flow with default actions; bit 2 of the mask replaces the loading action. */
    public static Object runFlowDefaults(PaymentFlowController controller,
            Function0 action, Function1 onDataReceived, Function1 onErrorCallback,
            Function1 onCancelCallback, Continuation completion, int mask) {
        // Only mask value 2 is read. When it is set, an action that does nothing replaces action,
        // e.g. mask 3 replaces it and mask 1 keeps it. onPurchaseState always does nothing and
        // onCompleted is always null.
        return controller.runFlow(
                () -> Unit.INSTANCE,
                (mask & 2) != 0 ? () -> Unit.INSTANCE : action,
                onDataReceived,
                onErrorCallback,
                onCancelCallback,
                null,
                completion
        );
    }

    /**
     * The six callbacks go straight into a per-run PaymentPollingController. completion is the
     * caller's continuation, so this is a suspending function called from Java.
     */
    public final Object runFlow(
            Function0 onPurchaseState,
            Function0 onPurchaseStateLoading,
            Function1 onDataReceived,
            Function1 onErrorCallback,
            Function1 onCancelCallback,
            Function1 onCompleted,
            Continuation completion) {

        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A fresh controller on each call, so two runs keep separate callbacks.
        PaymentPollingController controller = new PaymentPollingController(
                this,
                onPurchaseState,
                onPurchaseStateLoading,
                onDataReceived,
                onErrorCallback,
                onCancelCallback,
                onCompleted
        );

        // State 2 collects the long-polling state; any other state polls directly.
        if (longPollingStateManager.state == 2) {
            Object collectResult = controller.collectState(0, completion);
            // The suspended marker is returned as is, so the caller suspends and the run later
            // resumes through completion.
            if (collectResult == coroutineSuspended) {
                return collectResult;
            }
        } else {
            Object pollResult = controller.pollLoop(0, completion);
            if (pollResult == coroutineSuspended) {
                return pollResult;
            }
        }

        // When collectState or pollLoop finishes without suspending, its value is dropped; an
        // immediate result from pollLoop still yields Unit.
        return Unit.INSTANCE;
    }
}
