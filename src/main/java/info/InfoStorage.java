package info;

import android.content.SharedPreferences;

/**
 * The SDK's preferences, where the generated device id is kept.
 */
public final class InfoStorage {
    public final SharedPreferences preferences;

    public InfoStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
