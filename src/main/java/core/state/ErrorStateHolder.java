/*
 * Records the latest reported payment method in an atomic reference, after queuing a lazily built
 * text that describes it. The logger factory is only null-checked, not kept.
 */
package core.state;

import logging.LoggerFactory;

import actions.ActionQueue;

import utils.SubscriptionUtils;

import invoice.PaymentMethod;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the last reported error.
 */
public final class ErrorStateHolder {

    public final ActionQueue subscriptions;
    public final AtomicReference<PaymentMethod> lastError;

    public ErrorStateHolder(LoggerFactory loggerFactory) {
        Intrinsics.checkNotNullParameter(loggerFactory, "loggerFactory");
        this.subscriptions = new ActionQueue();
        this.lastError = new AtomicReference<>(null);
    }

    public final void reportError(PaymentMethod error) {
        // The text is passed as a Function0, so it is built only when invoked. The reference is
        // updated after submission, and a later report replaces an earlier one.
        SubscriptionUtils.submit(this.subscriptions, (Function0) () -> "selectPaymentMethod(" + error + ")");
        this.lastError.set(error);
    }
}
