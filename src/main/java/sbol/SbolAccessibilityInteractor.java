package sbol;

import android.content.Context;

/**
 * Tells whether the bank app can be reached on this device; holds the context its package lookups use.
 */
public final class SbolAccessibilityInteractor {
    public final Context context;

    public SbolAccessibilityInteractor(Context context) {
        this.context = context;
    }
}
