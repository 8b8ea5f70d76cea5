/*
 * Decides whether a payment deeplink can be handled, and reports whether the bank app is
 * installed. launchPayDeeplink logs the link through the instance's ActionQueue, asks the resolver
 * and then the matcher, and returns either a Boolean or a Result.Failure instead of throwing.
 * isBankAppInstalled first requires sbol settings in the config, then probes the package manager
 * through the accessibility interactor's context. The queue is created in the constructor, not
 * injected.
 */
package app.payment.deeplink;

import android.content.Context;
import android.content.pm.PackageManager;

import actions.ActionQueue;

import app.deeplink.DeeplinkResolver;
import app.flow.state.LogMessage;
import app.flow.state.PaymentStateHandler;

import app.validation.StringMatcher;

import deeplink.PayDeeplinkFactory;
import deeplink.config.PaymentConfig;

import java.io.Serializable;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import logging.LoggerFactory;

import sbol.SbolAccessibilityInteractor;

import utils.SubscriptionUtils;

public final class PayDeeplinkLauncher {
    public final StringMatcher deeplinkHandler;
    public final DeeplinkResolver deeplinkSupportInteractor;
    public final PaymentConfig config;
    public final ActionQueue operationLock;
    public final PayDeeplinkFactory payDeeplinkFactory;
    public final PaymentStateHandler stateManager;
    public final SbolAccessibilityInteractor sbolAccessibilityInteractor;

    public PayDeeplinkLauncher(
            PaymentStateHandler stateManager,
            StringMatcher deeplinkHandler,
            PayDeeplinkFactory payDeeplinkFactory,
            SbolAccessibilityInteractor sbolAccesabilityInteractor,
            DeeplinkResolver deeplinkSupportInteractor,
            PaymentConfig config,
            LoggerFactory loggerFactory) {

        // Every constructor argument is required; a null one throws before any field is set,
        // including the logger factory, which is only checked here.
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

        this.operationLock = new ActionQueue();
    }

    /**
     * Returns Serializable because the value is either a Boolean on success or a Result.Failure
     * holding the exception; callers must test for the failure type rather than catch.
     */
    public final Serializable launchPayDeeplink(String payDeeplink) {
        boolean handleDeeplink;
        Intrinsics.checkNotNullParameter(payDeeplink, "payDeeplink");
        ActionQueue actionQueue = this.operationLock;

        Object result;
        try {

            // Logging happens before the check; if submitting throws, the outer catch turns that
            // exception into the returned failure directly, without the PayDeeplinkException
            // wrapper.
            SubscriptionUtils.submit(actionQueue, new LogMessage(payDeeplink, 17));

            try {
                // The matcher only runs when the resolver accepts the link, so an unsupported link
                // yields false without matching.
                if (this.deeplinkSupportInteractor.canHandleDeeplink(payDeeplink)) {
                    handleDeeplink = this.deeplinkHandler.matches(payDeeplink, null);
                } else {
                    handleDeeplink = false;
                }

                result = Boolean.valueOf(handleDeeplink);
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }

            Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (error != null) {
                // Thrown only to be caught by the outer block, so a resolver or matcher failure
                // comes back as a failure wrapping PayDeeplinkException.
                throw new PayDeeplinkException(error);
            }
        } catch (Throwable th2) {
            result = ResultKt.createFailure(th2);
        }

        Throwable error1 = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error1 != null) {
            actionQueue.getClass();
        }
        return (Serializable) result;
    }

    public final boolean isBankAppInstalled() {
        boolean installed = true;
        // Without sbol settings the answer is false and no package lookup happens.
        if (this.config.getSbolSettings() != null) {
            SbolAccessibilityInteractor interactor = this.sbolAccessibilityInteractor;
            interactor.getClass();

            Context context = interactor.context;
            char[] prefixChars = {'s', 'b', 'e', 'r'};
            String alphaPackage = "ru." + new String(prefixChars) + "bankmobile_alpha";
            String releasePackage = "ru." + new String(prefixChars) + "bankmobile";
            // The release app is checked first, the alpha build only as a fallback.
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, so reaching
                // the next statement means it was found; flags 0 ask for no extra data.
                context.getPackageManager().getPackageInfo(releasePackage, 0);
            } catch (PackageManager.NameNotFoundException unused) {
                try {
                    context.getPackageManager().getPackageInfo(alphaPackage, 0);
                } catch (PackageManager.NameNotFoundException unused2) {
                    // Only reached when both lookups throw, so either package being present counts
                    // as installed.
                    installed = false;
                }
            }
            return installed;
        }
        return false;
    }
}
