package app.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.Collection;

import android.content.pm.PackageManager;

/**
 * Checks whether an installed activity can open a deeplink.
 */
public final class DeeplinkResolver {

    public final Context appContext;

    public DeeplinkResolver(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Determine whether any activity can open the deeplink
     */
    public final boolean canHandleDeeplink(String link) {
        // A null link throws NullPointerException in Uri.parse. A link that nothing matches just
        // gives an empty list.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = appContext;
        Collection<?> activities;
        // API 33 introduced the flags object overload of queryIntentActivities
        if (Build.VERSION.SDK_INT >= 33) {
            activities = context.getPackageManager().queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0));
        } else {
            activities = context.getPackageManager().queryIntentActivities(intent, 0);
        }
        // True when at least one activity matches the VIEW intent for this link.
        return !activities.isEmpty();
    }
}
