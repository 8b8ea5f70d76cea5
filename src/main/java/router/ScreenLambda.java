package router;

import android.os.Bundle;

import navigation.NavigableRouter;

/**
 * One of the payment sheet's screens, picked by its number, opened through router with the
 * arguments in bundle.
 */
public final class ScreenLambda {
    public final NavigableRouter router;
    public final Bundle bundle;
    public final int screen;

    public ScreenLambda(NavigableRouter router, Bundle bundle, int screen) {
        this.router = router;
        this.bundle = bundle;
        this.screen = screen;
    }
}
