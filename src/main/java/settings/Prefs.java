package settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The RuStore push code's settings: values kept in the "notifications" preferences beside the
 * other push tokens.
 */
public final class Prefs {
	public static String load(Context context, String key) {
		return context.getSharedPreferences("notifications", Context.MODE_PRIVATE).getString(key, null);
	}

	/** With commit the value is written before returning, else in the background. */
	@SuppressLint("ApplySharedPref")
	public static void save(Context context, String key, String value, boolean commit) {
		SharedPreferences.Editor editor = context.getSharedPreferences("notifications", Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		if (commit)
			editor.commit();
		else
			editor.apply();
	}
}
