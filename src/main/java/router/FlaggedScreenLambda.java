package router;

import android.os.Bundle;

import navigation.NavigableRouter;

/**
 * A payment sheet screen opened through router with the arguments in bundle and a flag.
 */
public final class FlaggedScreenLambda {
    public final NavigableRouter router;
    public final Bundle bundle;
    public final boolean flag;

    public FlaggedScreenLambda(NavigableRouter router, Bundle bundle, boolean flag) {
        this.router = router;
        this.bundle = bundle;
        this.flag = flag;
    }
}
