package core.state;

import app.review.ActionLambda;

import cf.LoggerFactory;

import e6.ActionQueue;

import g4.SubscriptionUtils;

import invoice.PaymentError;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the last reported error.
 */
public final class ErrorStateHolder {

    public final ActionQueue subscriptions;
    /**
     * Null until the first reportError; each call overwrites it, keeping only the latest error.
     */
    public final AtomicReference lastError;

    public ErrorStateHolder(LoggerFactory loggerFactory) {
        Intrinsics.checkNotNullParameter(loggerFactory, "loggerFactory");
        this.subscriptions = new ActionQueue();
        this.lastError = new AtomicReference(null);
    }

    public final void reportError(PaymentError error) {
        // Subscribers are dispatched to before the error is stored.
        SubscriptionUtils.dispatch(this.subscriptions, new ActionLambda(15, error));
        this.lastError.set(error);
    }
}
