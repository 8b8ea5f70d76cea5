/*
 * Static access to the application Context, reached through the activity that App keeps in
 * sActivity.
 */
package app.core.util;

import android.content.Context;

import com.e1c.mobile.App;

/**
 * The application Context.
 */
public final class ContextHolder {
    private ContextHolder() {
    }

    public static Context getContext() {
        return App.sActivity.getApplicationContext();
    }
}
