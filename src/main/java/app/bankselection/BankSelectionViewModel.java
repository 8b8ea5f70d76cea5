/*
 * Holds the dependencies of the bank selection screen, starts it in a non-sandbox LoadingState,
 * and turns a failure into navigation to a payment error screen. The constructor stores the
 * injected collaborators, creates its own ActionQueue and reads the PackageManager from the given
 * Context without keeping the Context. showPaymentError maps the throwable to a payment error,
 * pairs an exit code with the calling screen, and hands the built screen to the router, which must
 * be a NavigableRouter.
 */
package app.bankselection;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.widget.g3;

import com.e1c.mobile.R;

import actions.ActionQueue;
import pay.sheet.sbp.AnalyticsTracker;
import app.core2.BanksInteractor;
import deeplink.config.PaymentConfig;
import core.error.SilentException;
import app.flow.state.FinishCodeReceiver;
import logging.LoggerFactory;
import app.ui.util.ErrorMapper;
import navigation.NavigableRouter;
import navigation.Router;
import app.viewmodel.BaseViewModel;
import kotlin.collections.CollectionsKt;

/**
 * ViewModel of the bank selection screen.
 */
public final class BankSelectionViewModel extends BaseViewModel
{
    public final AnalyticsTracker analytics;

    public final PaymentConfig config;

    public final ActionQueue stateHolder;
    public final BanksInteractor banksInteractor;
    public final g3 openBankAppInteractor;
    public final Router router;

    public final PackageManager packageManager;

    public final FinishCodeReceiver finishCodeReceiver;

    /**
     * Declared as Object and set to an empty list in the constructor, so it does not start as the
     * LoadingState that createInitialState returns.
     */
    public Object state;

    public BankSelectionViewModel (
            final AnalyticsTracker analytics,
            final PaymentConfig config,
            final Context context,
            final BanksInteractor banksInteractor,
            final g3 openBankAppInteractor,
            final FinishCodeReceiver finishCodeReceiver,
            final Router router,
            final LoggerFactory loggerFactory)
    {
        super();

        this.analytics = analytics;

        this.config = config;

        this.banksInteractor = banksInteractor;
        this.openBankAppInteractor = openBankAppInteractor;
        this.finishCodeReceiver = finishCodeReceiver;
        this.router = router;

        // The queue is created here rather than injected, so each view model owns a separate
        // instance.
        this.stateHolder = new ActionQueue();
        this.packageManager = context.getPackageManager();

        this.state = CollectionsKt.emptyList();
    }

    @Override
    public final Object createInitialState ()
    {
        // The screen starts with the sandbox flag off; LoadingState compares by that flag, so any
        // LoadingState(false) equals this value.
        return new LoadingState(false);
    }

    public final void showPaymentError(
            Throwable throwable,
            com.sdkit.welritec.paylibnative.ui.common.view.b_2 screen,
            boolean hideTryButton,
            boolean showSelectBankHint
    )
    {
        // Exit code for the error screen: 9 for a SilentException, 5 otherwise
        int sessionExitReason = throwable instanceof SilentException
                ? 9
                : 5;
        // The hint is built only when showSelectBankHint is true; otherwise the error screen
        // receives null in its place.
        com.sdkit.welritec.paylibnative.ui.screens.paymenterror.b_2.a_2 selectBank = showSelectBankHint
                ? new com.sdkit.welritec.paylibnative.ui.screens.paymenterror.b_2.a_2(R.string.welritec_native_select_bank_for_payment)
                : null;
        // Combines the optional hint, the error mapped from the throwable with a null first
        // argument, the exit reason tied to the calling screen, and the hideTryButton flag.
        final com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2 errorScreen =
                new com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2(
                        selectBank,
                        ErrorMapper.paymentErrorFrom(null, throwable),
                        new com.sdkit.welritec.paylibnative.ui.routing.a_2(sessionExitReason, screen),
                        hideTryButton, com.sdkit.welritec.paylibnative.ui.common.d_2.UNHANDLED_FORM_ERROR, null, 32
                );
        // Any Router that is not a NavigableRouter throws ClassCastException here, so no
        // navigation happens.
        final NavigableRouter navigableRouter = (NavigableRouter) router;
        navigableRouter.navigate(errorScreen);
    }
}
