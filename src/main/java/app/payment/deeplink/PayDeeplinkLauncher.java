package app.payment.deeplink;

import android.content.Context;
import android.content.pm.PackageManager;

import app.deeplink.DeeplinkResolver;
import app.flow.state.LogMessage;
import app.flow.state.PaymentStateHandler;

import deeplink.config.PaymentConfig;

import deeplinksupport.DeeplinkSupportInteractor;

import java.io.Serializable;

import logging.LoggerFactory;

import packages.PaymentState;

import paydeeplink.PayDeeplinkFactory;

import queue.ActionQueue;

import results.Result;
import results.ResultKt;

import runtime.Intrinsics;

import sbol.SbolAccessibilityInteractor;

import utils.SubscriptionUtils;

/**
 * Opens payment deeplinks and checks whether the bank app is installed. Each launch is logged
 * through a queue that belongs to this instance.
 */
public final class PayDeeplinkLauncher {
    public final DeeplinkResolver deeplinkHandler;
    public final DeeplinkSupportInteractor deeplinkSupportInteractor;
    public final PaymentConfig config;
    public final ActionQueue operationLock;
    public final PayDeeplinkFactory payDeeplinkFactory;
    public final PaymentStateHandler stateManager;
    public final SbolAccessibilityInteractor sbolAccessibilityInteractor;

    public PayDeeplinkLauncher(
            PaymentStateHandler stateManager,
            DeeplinkResolver deeplinkHandler,
            PayDeeplinkFactory payDeeplinkFactory,
            SbolAccessibilityInteractor sbolAccesabilityInteractor,
            DeeplinkSupportInteractor deeplinkSupportInteractor,
            PaymentConfig config,
            LoggerFactory loggerFactory) {

        Intrinsics.checkNotNullParameter(stateManager, "welritecStateManager");
        Intrinsics.checkNotNullParameter(deeplinkHandler, "deeplinkHandler");
        Intrinsics.checkNotNullParameter(payDeeplinkFactory, "payDeeplinkFactory");
        Intrinsics.checkNotNullParameter(sbolAccesabilityInteractor, "sbolAccesabilityInteractor");
        Intrinsics.checkNotNullParameter(deeplinkSupportInteractor, "deeplinkSupportInteractor");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(loggerFactory, "loggerFactory");

        this.stateManager = stateManager;
        this.deeplinkHandler = deeplinkHandler;
        this.payDeeplinkFactory = payDeeplinkFactory;
        this.sbolAccessibilityInteractor = sbolAccesabilityInteractor;
        this.deeplinkSupportInteractor = deeplinkSupportInteractor;
        this.config = config;

        // Created here rather than injected, so no two launchers share a queue.
        this.operationLock = new ActionQueue();
    }

    /**
     * Returns Boolean true only when the link is supported and the resolver handled it. A thrown
     * error is returned as a failure Result value instead of propagating.
     */
    public final Serializable launchPayDeeplink(String payDeeplink) {
        boolean handleDeeplink;
        Intrinsics.checkNotNullParameter(payDeeplink, "payDeeplink");
        ActionQueue actionQueue = this.operationLock;

        Object result;
        try {

            // The link is logged before any handling, so it is recorded even when handling fails.
            SubscriptionUtils.submit(actionQueue, new LogMessage(payDeeplink, 17));

            try {
                // An unsupported link skips the resolver and yields false, not a failure.
                if (this.deeplinkSupportInteractor.canHandleDeeplink(payDeeplink)) {
                    handleDeeplink = this.deeplinkHandler.handle(payDeeplink, null);
                } else {
                    handleDeeplink = false;
                }

                result = Boolean.valueOf(handleDeeplink);
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }

            Throwable error = Result.exceptionOrNull(result);
            if (error != null) {
                // This throw lands in the outer catch, which turns it into the returned failure
                // value.
                throw new PayDeeplinkException(error);
            }
        } catch (Throwable th2) {
            result = ResultKt.createFailure(th2);
        }

        Throwable error1 = Result.exceptionOrNull(result);
        if (error1 != null) {
            actionQueue.getClass();
        }
        return (Serializable) result;
    }

    public final boolean isBankAppInstalled() {
        // Stays true if either package lookup succeeds.
        boolean installed = true;
        // Without bank settings in the config, no package lookup is made and the answer is false.
        if (this.config.sbolSettings != null) {
            SbolAccessibilityInteractor interactor = this.sbolAccessibilityInteractor;
            interactor.getClass();

            Context context = interactor.context;
            char[] prefixChars = {'s', 'b', 'e', 'r'};
            String alphaPackage = "ru." + new String(prefixChars) + "bankmobile_alpha";
            String releasePackage = "ru." + new String(prefixChars) + "bankmobile";
            // The release app is checked first, the alpha build only as a fallback.
            try {
                PaymentState.getPackageInfo(context, releasePackage);
            } catch (PackageManager.NameNotFoundException unused) {
                try {
                    PaymentState.getPackageInfo(context, alphaPackage);
                } catch (PackageManager.NameNotFoundException unused2) {
                    installed = false;
                }
            }
            return installed;
        }
        return false;
    }
}
