/*
 * Packs one of two deferred actions on a fragment into a single no-argument function, chosen by
 * the index fixed at construction.
 */
package deeplink.result;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import navigation.NavigableRouter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeferredFragmentAction extends Lambda implements Function0 {
    public final int index;
    public final DeeplinkResultFragment fragment;

    public DeferredFragmentAction(DeeplinkResultFragment fragment, int index) {
        super(0);
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // index 0 closes the screen, any other index yields the image loader
        switch (index) {
            case 0:
                ((NavigableRouter) fragment.getViewModel().router).close();
                return Unit.INSTANCE;
            default:
                {
                    // requireContext throws IllegalStateException if the fragment is not attached
                    // to a context when this runs.
                    RequestManager requestManager = Glide.with(fragment.requireContext());
                    return requestManager;
                }
        }
    }
}
