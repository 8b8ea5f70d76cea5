/*
 * View model for the ZalroDex screen: keeps the router, analytics tracker and payment config,
 * copies the config's sandbox flag into the state right after construction, and turns a route
 * value into a navigation call.
 */
package app.zalrodex;

import pay.sheet.sbp.AnalyticsTracker;

import com.sdkit.welritec.paylibnative.ui.routing.e_2;

import deeplink.config.PaymentConfig;

import kotlin.jvm.internal.Intrinsics;

import navigation.NavigableRouter;
import navigation.Router;

import navigation.RouteHelper;

import app.viewmodel.BaseViewModel;

public final class ZalroDexViewModel extends BaseViewModel {
    public final AnalyticsTracker analytics;
    public final PaymentConfig config;
    public final Router router;

    public ZalroDexViewModel(Router router, AnalyticsTracker analytics, PaymentConfig config) {
        super();
        Intrinsics.checkNotNullParameter(router, "router");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(config, "config");
        this.router = router;
        this.analytics = analytics;
        this.config = config;
        // Runs after the three fields are set, keeping isLoading and taking isSandbox from config;
        // e.g. a sandbox config turns the initial (false, false) into (false, true).
        reduce(state -> new ZalroDexViewState(((ZalroDexViewState) state).isLoading, this.config.isSandbox()));
    }

    @Override
    public final Object createInitialState() {
        return new ZalroDexViewState(false, false);
    }

    public final void handleRoute(e_2 route) {
        if (route == null) {
            ((NavigableRouter) this.router).goBack();
            return;
        }
        // Ordinal 0 calls RouteHelper.openOther, 1 calls RouteHelper.openMain, and null or any
        // other ordinal goes back.
        int ordinal = route.ordinal();
        if (ordinal == 0) {
            RouteHelper.openOther(this.router);
        } else if (ordinal != 1) {
            ((NavigableRouter) this.router).goBack();
        } else {
            RouteHelper.openMain(this.router);
        }
    }
}
