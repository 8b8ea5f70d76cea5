/*
 * Zero-argument function objects that each produce one fixed value chosen by index. Most return a
 * log text naming a payment step, some return Unit or a shared module or config instance, and
 * index 24 builds a new MediaPreparedListener. The twenty-four static constants cover indices 0 to
 * 23 and are reused, so the switch in invoke and the constructor indices must agree. Each call to
 * invoke evaluates the branch again, and only the default branch creates new objects.
 */
package payment;

import em.Unit;

import app.invoice.json.InvoiceJsonModule;
import app.invoice.json.PreviewSurfaceListener;
import app.payment.json.PaymentJsonConfig;
import app.payment.json.PaymentJsonModule;
import app.purchase.json.PurchaseJsonModule;

import media.MediaPreparedListener;

import qm.Function0;

import kotlin.jvm.internal.Intrinsics;
import rm.Lambda;

import threading.ExecutorHolder;
import threading.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PaymentLogMessage extends Lambda implements Function0 {
    public static final PaymentLogMessage TBANK_CLICK = new PaymentLogMessage(0, 0);
    public static final PaymentLogMessage PERFORM_PAYMENT = new PaymentLogMessage(0, 1);
    public static final PaymentLogMessage RESET = new PaymentLogMessage(0, 2);
    public static final PaymentLogMessage FETCH_ALL_INVOICE_DETAILS_UPDATING = new PaymentLogMessage(0, 3);
    public static final PaymentLogMessage FETCH_ALL_INVOICE_DETAILS_COMPLETED = new PaymentLogMessage(0, 4);
    public static final PaymentLogMessage FETCH_ALL_INVOICE_DETAILS_FAILURE = new PaymentLogMessage(0, 5);
    public static final PaymentLogMessage FETCH_INVOICE_DETAILS_UPDATING = new PaymentLogMessage(0, 6);
    public static final PaymentLogMessage FETCH_INVOICE_DETAILS_COMPLETED = new PaymentLogMessage(0, 7);
    public static final PaymentLogMessage CONFIRM_PAYMENT_START = new PaymentLogMessage(0, 8);
    public static final PaymentLogMessage CONFIRM_PAYMENT_FINISHED = new PaymentLogMessage(0, 9);
    public static final PaymentLogMessage UNIT_RESULT = new PaymentLogMessage(0, 10);
    public static final PaymentLogMessage UNIT_RESULT_ALT = new PaymentLogMessage(0, 11);
    public static final PaymentLogMessage FETCH_INVOICE_COMPLETED = new PaymentLogMessage(0, 12);
    public static final PaymentLogMessage ON_PAYMENT_BUTTON_CLICK = new PaymentLogMessage(0, 13);
    public static final PaymentLogMessage PREVIEW_SURFACE_LISTENER = new PaymentLogMessage(0, 14);
    public static final PaymentLogMessage INVOICE_JSON_MODULE = new PaymentLogMessage(0, 15);
    public static final PaymentLogMessage FETCH_INVOICE_STARTED = new PaymentLogMessage(0, 16);
    public static final PaymentLogMessage PAYMENT_JSON_MODULE = new PaymentLogMessage(0, 17);
    public static final PaymentLogMessage PAYMENT_JSON_CONFIG = new PaymentLogMessage(0, 18);
    public static final PaymentLogMessage PURCHASE_JSON_MODULE = new PaymentLogMessage(0, 19);
    public static final PaymentLogMessage GET_PURCHASES_V2 = new PaymentLogMessage(0, 20);
    public static final PaymentLogMessage UPDATE_ACTION = new PaymentLogMessage(0, 21);
    public static final PaymentLogMessage UPDATE_ACTION_ALT = new PaymentLogMessage(0, 22);
    public static final PaymentLogMessage ON_CREATE = new PaymentLogMessage(0, 23);
    /**
     * index selects the invoke branch. Values 0 to 23 come from the constants and 24 from the
     * ExecutorHolder constructor; any other value also reaches the default branch.
     */
    public final int index;

    /**
     * arity is passed to Lambda; every constant here uses 0, matching invoke taking no arguments.
     */
    public PaymentLogMessage(int arity, int index) {
        super(arity);
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return "onTBankClicked";
            case 1:
                return "performPayment";
            case 2:
                return "reset";
            case 3:
                return "fetchAllInvoiceDetails() updating...";
            case 4:
                return "fetchAllInvoiceDetails() completed";
            case 5:
                return "fetchAllInvoiceDetails() failure";
            case 6:
                return "fetchInvoiceDetails() updating...";
            case 7:
                return "fetchInvoiceDetails() completed";
            case 8:
                return "confirmPayment() start...";
            case 9:
                return "confirmPayment() finished!";
            case 10:
                // Indices 10 and 11 both return Unit, and 21 and 22 share one string, so the
                // results of each pair cannot be told apart by value.
                return Unit.a;
            case 11:
                return Unit.a;
            case 12:
                return "fetchInvoice() fetchInvoiceDetails completed";
            case 13:
                return "onPaymentButtonClick";
            case 14:
                // Indices 14, 15, 17, 18 and 19 return existing shared INSTANCE objects instead of
                // strings, so callers get the same object on every call.
                return PreviewSurfaceListener.INSTANCE;
            case 15:
                return InvoiceJsonModule.INSTANCE;
            case 16:
                return "fetchInvoice() started...";
            case 17:
                return PaymentJsonModule.INSTANCE;
            case 18:
                return PaymentJsonConfig.INSTANCE;
            case 19:
                return PurchaseJsonModule.INSTANCE;
            case 20:
                return "getPurchasesV2";
            case 21:
                return "updateAction";
            case 22:
                return "updateAction";
            case 23:
                return "onCreate()";
            default:
                // Reached for index 24 and for any other unmatched index. Each call creates a new
                // single-thread executor with a NamedThreadFactory and wraps it in a new
                // MediaPreparedListener.
                ExecutorService service = Executors.newSingleThreadExecutor(new NamedThreadFactory());
                // Throws NullPointerException carrying this text if service is null.
                Intrinsics.checkNotNullExpressionValue(service, "newSingleThreadExecutor …threadName)\n            }");
                return new MediaPreparedListener(service);
        }
    }

    /**
     * Fixes index at 24 with arity 0, so invoke takes the default branch and builds a new
     * MediaPreparedListener.
     */
    public PaymentLogMessage(ExecutorHolder holder) {
        super(0);
        this.index = 24;
    }
}
