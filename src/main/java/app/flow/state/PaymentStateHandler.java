/*
 * Tracks the current step of a payment flow in one volatile FlowState, starting from InitialState,
 * and replaces it as events arrive. applyInvoiceAndPurchase records newly known invoice and
 * purchase ids, applyError records a failure, and applyAction records a finished payment. Each
 * reads the current state, picks the next state by class while keeping the flow arguments, and
 * writes it back. createState maps the source of a completed payment to the matching finishing
 * state. An input that no branch matches throws NoWhenBranchMatchedException and leaves the state
 * as it was.
 */
package app.flow.state;

import actions.ActionQueue;
import kotlin.NoWhenBranchMatchedException;
import app.error.ApiException;
import app.error.NetworkException;
import app.flow.base.FlowState;
import source.PaymentSourceState;
import invoice.ErrorInfo;
import invoice.InvoiceException;
import kotlin.jvm.internal.Intrinsics;
import logging.LoggerFactory;
import payment.state.SbolPayCompleted;
import payment.state.SbolPayCompletedWithState;
import payment.state.SbpPayCompletedWithState;
import payment.state.TPayCompletedWithState;
import payment.PaymentState;
import sources.FinishingSource;
import sources.InvoiceCreatedSource;
import sources.InvoiceStartedSource;
import sources.PaymentMethodCreatedSource;

public final class PaymentStateHandler {
    public final ActionQueue lock;
    public final LongPollingStateManager stateManager;
    /**
     * Volatile, so a write by one apply method is visible to readers on other threads. Each method
     * reads it once into a local and decides from that snapshot.
     */
    public volatile FlowState state;

    public PaymentStateHandler(LoggerFactory loggerFactory, LongPollingStateManager stateManager) {
        Intrinsics.checkNotNullParameter(loggerFactory, "loggerFactory");
        Intrinsics.checkNotNullParameter(stateManager, "welritecLongPollingStateManager");
        this.stateManager = stateManager;
        this.lock = new ActionQueue();
        // Every new handler begins in the shared InitialState singleton.
        this.state = app.flow.state.InitialState.instance;
    }

    /**
     * Static and independent of the current state: the class of stateSource alone picks the
     * finishing state, and finishReason is passed into it unchanged. A null or unlisted source
     * throws NoWhenBranchMatchedException, since instanceof is false for null.
     */
    public static FlowState createState(PaymentState finishReason, PaymentSourceState stateSource) {
        if (stateSource instanceof InvoiceStartedSource) {
            String invoiceId = ((InvoiceStartedSource) stateSource).invoiceId;
            // The new InvoiceFlowArgs throws if the source's invoiceId is null.
            InvoiceFlowArgs invoiceFlowArgs = new InvoiceFlowArgs(invoiceId);
            return new app.flow.state.InvoiceFinishing(finishReason, invoiceFlowArgs);
        } else if (stateSource instanceof InvoiceCreatedSource) {
            InvoiceCreatedSource source = (InvoiceCreatedSource) stateSource;
            String invoiceId = source.invoiceId;
            String purchaseId = source.purchaseId;
            String productId = source.productId;
            String orderId = source.orderId;
            Integer quantity = source.quantity;
            // Product flows rebuild ProductFlowArgs from the source's productId, quantity and
            // orderId. They finish in Finishing with the source's invoice and purchase ids.
            ProductFlowArgs productFlowArgs = new ProductFlowArgs(productId, quantity, orderId);
            return new app.flow.state.Finishing(invoiceId, purchaseId, finishReason, productFlowArgs);
        } else if (stateSource instanceof FinishingSource) {
            FinishingSource finishingSource = (FinishingSource) stateSource;
            String invoiceId = finishingSource.invoiceId;
            String purchaseId = finishingSource.purchaseId;
            String applicationId = finishingSource.applicationId;
            // ApplicationFlowArgs throws on a null applicationId, and ApplicationFinishing throws
            // on a null invoice or purchase id.
            ApplicationFlowArgs applicationFlowArgs = new ApplicationFlowArgs(applicationId);
            return new app.flow.state.ApplicationFinishing(invoiceId, purchaseId, finishReason, applicationFlowArgs);
        } else if (stateSource instanceof PaymentMethodCreatedSource) {
            PaymentMethodCreatedSource source = (PaymentMethodCreatedSource) stateSource;
            String invoiceId = source.invoiceId;
            // Two purchase ids are in play. methodPurchaseId becomes the finishing state's
            // purchaseId, while the source's purchaseId keys the flow arguments.
            String purchaseId = source.methodPurchaseId;
            String initialPurchaseId = source.purchaseId;
            PaymentMethodChangeFlowArgs flowArgs = new PaymentMethodChangeFlowArgs(initialPurchaseId);
            return new app.flow.state.PaymentMethodFinishing(invoiceId, purchaseId, finishReason, flowArgs);
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Records newly known invoice and purchase ids by moving application, FlowStep and
     * payment-method states to their created-invoice state, keeping the current flow arguments.
     * For example, ApplicationStarted for applicationId "a" with ids "inv1" and "p1" becomes
     * ApplicationInvoiceCreated("inv1", "p1", same args). Both ids must be non-null.
     */
    public final void applyInvoiceAndPurchase(String invoiceId, String purchaseId) {
        Intrinsics.checkNotNullParameter(invoiceId, "invoiceId");
        Intrinsics.checkNotNullParameter(purchaseId, "purchaseId");
        FlowState newState;
        FlowState state = this.state;
        if (state instanceof ApplicationState) {
            ApplicationFlowArgs flowArgs = ((ApplicationState) state).getFlowArgs();
            newState = new ApplicationInvoiceCreated(invoiceId, purchaseId, flowArgs);
        } else if (state instanceof FlowStep) {
            ProductFlowArgs flowArgs2 = ((FlowStep) state).getFlowArgs();
            newState = new InvoiceCreated(invoiceId, purchaseId, flowArgs2);
        } else if (state instanceof PaymentMethodState) {
            PaymentMethodChangeFlowArgs flowArgs3 = ((PaymentMethodState) state).getFlowArgs();
            newState = new app.flow.state.PaymentMethodCreated(invoiceId, purchaseId, flowArgs3);
        } else if ((state instanceof app.flow.state.InvoiceState) || (state instanceof ReadyState) || (state instanceof app.flow.state.InitialState)) {
            newState = state;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // Every branch that reaches here yields a non-null state, so this check does not throw.
        Intrinsics.checkNotNullParameter(newState, "<set-?>");
        this.state = (FlowState) newState;
    }

    /**
     * Turns the current state into its flow's failed state, keeping the flow arguments. The error
     * code comes only from ApiException or NetworkException, and the ids come only from an
     * InvoiceException's ErrorInfo. ReadyState and InitialState are kept, and any other state
     * class throws.
     */
    public final void applyError(Throwable error) {
        Integer errorCode;
        InvoiceException invoiceException;
        if (error instanceof InvoiceException) {
            invoiceException = (InvoiceException) error;
        } else {
            invoiceException = null;
        }
        // errorInfo stays null when the error is not an InvoiceException or returns no ErrorInfo.
        // That leaves both ids null in the branches below.
        ErrorInfo errorInfo = invoiceException != null ? invoiceException.getErrorInfo() : null;
        // An error of neither type, null included, yields a null errorCode rather than a throw.
        if (error instanceof ApiException) {
            errorCode = ((ApiException) error).errorCode;
        } else if (error instanceof NetworkException) {
            errorCode = ((NetworkException) error).errorCode;
        } else {
            errorCode = null;
        }
        FlowState newState;
        FlowState flowState = this.state;
        // InvoiceFailed has no id fields, so for invoice flows any ids in errorInfo are dropped.
        if (flowState instanceof app.flow.state.InvoiceState) {
            InvoiceFlowArgs flowArgs = ((app.flow.state.InvoiceState) flowState).getFlowArgs();
            newState = new InvoiceFailed(errorCode, flowArgs);
        } else if (flowState instanceof app.flow.state.ApplicationState) {
            String invoiceId = null;
            String purchaseId = null;
            if (errorInfo != null) {
                invoiceId = errorInfo.invoiceId;
            }
            if (errorInfo != null) {
                purchaseId = errorInfo.purchaseId;
            }
            ApplicationFlowArgs flowArgs2 = ((app.flow.state.ApplicationState) flowState).getFlowArgs();
            // For example, a NetworkException with errorCode 5 that carries no ErrorInfo, while in
            // ApplicationStarted, gives ApplicationFailed(null, null, 5, same args).
            newState = new ApplicationFailed(invoiceId, purchaseId, errorCode, flowArgs2);
        } else if (flowState instanceof FlowStep) {
            String invoiceId = null;
            String purchaseId = null;
            if (errorInfo != null) {
                invoiceId = errorInfo.invoiceId;
            }
            if (errorInfo != null) {
                purchaseId = errorInfo.purchaseId;
            }
            ProductFlowArgs flowArgs3 = ((FlowStep) flowState).getFlowArgs();
            // FlowStep states, which carry ProductFlowArgs, fail into PaymentMethodChangeFailed.
            newState = new app.flow.state.PaymentMethodChangeFailed(invoiceId, purchaseId, errorCode, flowArgs3);
        } else if (flowState instanceof app.flow.state.PaymentMethodState) {
            String invoiceId = null;
            String purchaseId = null;
            if (errorInfo != null) {
                invoiceId = errorInfo.invoiceId;
            }
            if (errorInfo != null) {
                purchaseId = errorInfo.purchaseId;
            }
            PaymentMethodChangeFlowArgs flowArgs4 = ((app.flow.state.PaymentMethodState) flowState).getFlowArgs();
            newState = new app.flow.state.PaymentMethodFailed(invoiceId, purchaseId, errorCode, flowArgs4);
        } else if ((flowState instanceof ReadyState) || (flowState instanceof app.flow.state.InitialState)) {
            // A failure while in ReadyState or InitialState leaves the state unchanged.
            newState = flowState;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        Intrinsics.checkNotNullParameter(newState, "<set-?>");
        this.state = (FlowState) newState;
    }

    /**
     * Sets the state from a finished payment without looking at the current state. The three
     * WithState variants carry a source state and go through createState, and a plain
     * SbolPayCompleted resets to ReadyState. Any other PaymentState, or null, throws
     * NoWhenBranchMatchedException.
     */
    public final void applyAction(PaymentState finishReason) {
        FlowState newState;
        if (finishReason instanceof SbolPayCompletedWithState) {
            newState = createState(finishReason, ((SbolPayCompletedWithState) finishReason).sourceState);
        } else
        if (finishReason instanceof SbpPayCompletedWithState) {
            newState = createState(finishReason, ((SbpPayCompletedWithState) finishReason).sourceState);
        } else
        if (finishReason instanceof TPayCompletedWithState) {
            newState = createState(finishReason, ((TPayCompletedWithState) finishReason).sourceState);
        } else
        if (finishReason instanceof SbolPayCompleted) {
            newState = ReadyState.instance;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // Reached only when a branch produced a state. A throw from createState, for example on a
        // null source, keeps the old state.
        this.state = newState;
    }
}
