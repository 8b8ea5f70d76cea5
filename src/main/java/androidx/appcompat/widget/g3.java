package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app of the bank the user picked for paying through SBP; the bank selection screen holds
 * it.
 */
public final class g3 {

    public final Context context;

    public g3(Context context) {
        this.context = context;
    }

    /**
     * Starts the bank app by its deeplink; throws when no app takes it.
     */
    public void b(String deeplink) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
