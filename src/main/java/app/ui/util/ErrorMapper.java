/*
 * Static helpers that turn payment failures and domain enums into UI values: exceptions become an
 * error-view kind or a message resource with text and code, enum states become exceptions, and
 * invoices become InvoiceVO models. Several methods first translate an enum ordinal into a case
 * label through the SwitchMaps arrays, then switch on the label. paymentErrorFrom tests exception
 * types in a fixed order and recurses into the cause of a PaymentError, while isNetworkError walks
 * the whole cause chain.
 */
package app.ui.util;

import com.e1c.mobile.R;
import com.sdkit.welritec.paylibnative.ui.common.view.b_2;
import com.sdkit.welritec.paylibnative.ui.screens.paymenterror.a_2;

import app.errors.InvalidStateException;
import app.errors.SilentException;
import app.invoice.ui.InvoiceVO;
import app.payment.deeplink.PayDeeplinkException;
import app.torlanor.PaymentWay;

import checks.EnumUtils;

import exceptions.AlreadyPaidException;
import exceptions.ApplicationErrorException;
import exceptions.InsufficientFundsException;
import exceptions.InvoiceErrorException;
import exceptions.NoInternetException;
import exceptions.PaymentCancelledException;
import exceptions.PaymentErrorException;
import exceptions.PaymentRejectedException;
import exceptions.PaymentStatusException;
import exceptions.PurchaseStatusException;
import exceptions.RequestFailedException;
import exceptions.ResponseErrorException;

import invoice.Invoice;
import invoice.InvoicePaymentWay;
import invoice.PaymentKind;

import java.util.Iterator;
import java.util.List;

import errors.PaymentError;
import kotlin.jvm.internal.Intrinsics;
import util.HashUtils;
import ui.payment.invoice.TraceIdException;

public abstract class ErrorMapper {
    /**
     * Looks up the case label for the index from HashUtils.ordinal in typeOrdinalMap; for example
     * index 1 maps to label 2 and gives PaymentCancelledException, while index 0 maps to label 1,
     * which has no case, so a plain Throwable results.
     */
    public static final Throwable createThrowable(int state) {
        EnumUtils.checkEnumNotNull(state, "<this>");
        switch (SwitchMaps.typeOrdinalMap[HashUtils.ordinal(state)]) {
            case 2:
                return new PaymentCancelledException(null, null, null, null);
            case 3:
                return new PaymentRejectedException(null, null, null, null);
            case 4:
                return new PaymentStatusException(null, null, null);
            default:
                return new Throwable();
        }
    }

    /**
     * Picks one of two view kinds: b_2.a_2.b for the listed types and for null, b_2.h_2.b
     * otherwise. The PaymentStatusException test guards only the second group, so a
     * PaymentStatusException that is none of the first five types gets b_2.h_2.b.
     */
    public static b_2 errorViewFor(Throwable throwable) {
        if (throwable instanceof InsufficientFundsException || throwable instanceof InvoiceErrorException
                || throwable instanceof PurchaseStatusException || throwable instanceof RequestFailedException
                || throwable instanceof ApplicationErrorException
                || !(throwable instanceof PaymentStatusException) && (throwable instanceof PayDeeplinkException
                || throwable instanceof TraceIdException || throwable instanceof SilentException
                || throwable instanceof InvalidStateException || throwable instanceof core.error.SilentException
                || throwable == null)) {
            return b_2.a_2.b;
        }
        return b_2.h_2.b;
    }

    /**
     * True if the throwable or any cause down its chain is a NoInternetException; null gives
     * false.
     */
    public static final boolean isNetworkError(Throwable throwable) {
        if (throwable instanceof NoInternetException) {
            return true;
        }
        if (throwable != null) {
            Throwable cause = throwable.getCause();
            if (cause != null) {
                return isNetworkError(cause);
            }
        }
        return false;
    }

    /**
     * Builds the error-screen model. A non-empty throwable message replaces the caller's message,
     * so the caller's text serves only as a fallback. Types are tested in order and the first
     * match wins.
     */
    public static final a_2 paymentErrorFrom(String message, Throwable throwable) {
        String throwableMessage = throwable != null ? throwable.getMessage() : null;
        if (throwableMessage != null && throwableMessage.length() != 0) {
            message = throwable != null ? throwable.getMessage() : null;
        }
        // Network errors use a fixed resource and carry no code.
        if (throwable instanceof NoInternetException) {
            return new a_2.a_3(R.string.welritec_native_payment_no_internet_error, message, null);
        }
        if (throwable instanceof PaymentErrorException) {
            PaymentErrorException paymentError = (PaymentErrorException) throwable;
            return buildPaymentError(paymentError.errorMessage, paymentError.errorCode, message);
        }
        // The code, when present, is passed as its decimal string; a null code stays null.
        if (throwable instanceof AlreadyPaidException) {
            Integer code = ((AlreadyPaidException) throwable).errorCode;
            return new a_2.a_3(R.string.welritec_native_payment_already_paid_error, message, code != null ? code.toString() : null);
        }
        if (throwable instanceof PaymentCancelledException) {
            Integer code = ((PaymentCancelledException) throwable).errorCode;
            return new a_2.a_3(R.string.welritec_native_payment_cancelled_error, message, code != null ? code.toString() : null);
        }
        if (throwable instanceof InsufficientFundsException) {
            Integer code = ((InsufficientFundsException) throwable).errorCode;
            return new a_2.a_3(R.string.welritec_native_payment_insufficient_funds_error, message, code != null ? code.toString() : null);
        }
        if (throwable instanceof InvoiceErrorException) {
            InvoiceErrorException invoiceError = (InvoiceErrorException) throwable;
            return buildPaymentError(invoiceError.errorMessage, invoiceError.errorCode, message);
        }
        if (throwable instanceof ResponseErrorException) {
            ResponseErrorException responseError = (ResponseErrorException) throwable;
            return buildPaymentError(responseError.getErrorMessage(), responseError.getErrorCode(), message);
        }
        // A PaymentStatusException skips every check below and gets the unknown-error result with
        // its own message.
        if (!(throwable instanceof PaymentStatusException)) {
            // This branch and the next three show the throwable's own message, not the merged one.
            if (throwable instanceof SilentException) {
                return new a_2.a_3(R.string.welritec_native_payment_purchase_error, throwable.getMessage(), null);
            }
            if (throwable instanceof ApplicationErrorException) {
                ApplicationErrorException applicationError = (ApplicationErrorException) throwable;
                return buildPaymentError(applicationError.errorMessage, applicationError.errorCode, message);
            }
            if (throwable instanceof TraceIdException) {
                return new a_2.a_3(R.string.welritec_native_payment_no_payment_ways_error, throwable.getMessage(), null);
            }
            if (throwable instanceof core.error.SilentException) {
                return new a_2.a_3(R.string.welritec_native_payment_bank_is_not_supported, throwable.getMessage(), null);
            }
            // Unwraps one level and retries with no fallback text; for example a PaymentError
            // wrapping a NoInternetException yields the no-internet result. An
            // InvalidStateException is excluded even if it is also a PaymentError.
            if (!(throwable instanceof InvalidStateException) && throwable instanceof PaymentError && throwable.getCause() != null) {
                return paymentErrorFrom(null, throwable.getCause());
            }
        }
        // Fallback for null and unmatched types; its text is the throwable's own message, not the
        // merged one.
        return new a_2.a_3(R.string.welritec_native_payment_unknown_error,
                throwable != null ? throwable.getMessage() : null, null);
    }

    /**
     * Labels 1 and 2, which stateOrdinalMap assigns to indices 5 and 7, both give
     * PurchaseStatusException; labels 3 to 5 and unmapped indices give a plain Throwable.
     */
    public static final Throwable throwableForState(int state) {
        EnumUtils.checkEnumNotNull(state, "<this>");
        switch (SwitchMaps.stateOrdinalMap[HashUtils.ordinal(state)]) {
            case 1:
                return new PurchaseStatusException(null, null, null, null);
            case 2:
                return new PurchaseStatusException(null, null, null, null);
            default:
                return new Throwable();
        }
    }

    /**
     * Ordinals 0 to 5 map through paymentKindOrdinalMap to labels 1 to 6, giving CARD through
     * BISTRO in order. A null kind becomes -1 and, like any unmapped ordinal, returns null.
     */
    public static final PaymentWay toPaymentMethod(InvoicePaymentWay paymentWay) {
        Intrinsics.checkNotNullParameter(paymentWay, "<this>");
        PaymentKind kind = paymentWay.kind;
        switch (kind == null ? -1 : SwitchMaps.paymentKindOrdinalMap[kind.ordinal()]) {
            case 1:
                return PaymentWay.CARD;
            case 2:
                return PaymentWay.MOBILE;
            case 3:
                return PaymentWay.WEBPAY;
            case 4:
                return PaymentWay.TBANK;
            case 5:
                return PaymentWay.SBOLPAY;
            case 6:
                return PaymentWay.BISTRO;
            default:
                return null;
        }
    }

    /**
     * An empty server message counts as missing. With a message, the result shows it with the code
     * as a string or null; without one, the unknown-error resource is used and String.valueOf
     * turns a null code into the text "null".
     */
    public static final a_2 buildPaymentError(String errorMessage, Integer code, String message) {
        if (errorMessage == null || errorMessage.length() == 0) {
            errorMessage = null;
        }
        if (errorMessage != null) {
            return new a_2.b_2(errorMessage, message, code != null ? code.toString() : null);
        }
        return new a_2.a_3(R.string.welritec_native_payment_unknown_error, message, String.valueOf(code));
    }

    /**
     * Copies invoice fields into InvoiceVO and takes the details of the first CARD payment way,
     * using an empty string when there is no such way or its details are null. Without loyalty the
     * state passed is fixed at 1.
     */
    public static final InvoiceVO toUiModel(Invoice invoice, boolean withLoyalty) {
        Intrinsics.checkNotNullParameter(invoice, "<this>");
        InvoicePaymentWay cardWay = null;
        String invoiceId = invoice.invoiceId;
        String icon = invoice.icon;
        String title = invoice.title;
        String visibleAmount = invoice.visibleAmount;
        // Reflects saved cards only, independent of whether a CARD payment way exists.
        boolean hasCards = !invoice.cards.isEmpty();
        List<InvoicePaymentWay> torlaNor = invoice.torlaNor;
        Iterator<InvoicePaymentWay> iterator = torlaNor.iterator();
        // Linear scan that stops at the first CARD entry, so later CARD entries are ignored.
        while (true) {
            if (iterator.hasNext()) {
                InvoicePaymentWay next = iterator.next();
                if (next.kind == PaymentKind.CARD) {
                    cardWay = next;
                    break;
                }
            } else {
                break;
            }
        }
        String cardDetails = cardWay != null ? cardWay.details : null;
        if (cardDetails == null) {
            cardDetails = "";
        }
        return new InvoiceVO(invoiceId, icon, title, visibleAmount, hasCards, torlaNor, cardDetails,
                withLoyalty ? invoice.loyaltyInfoState : 1);
    }
}
