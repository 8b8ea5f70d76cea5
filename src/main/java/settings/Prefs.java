package settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The RuStore push code's settings: application meta-data, and values kept in the
 * "notifications" preferences beside the other push tokens.
 */
public final class Prefs {
	/** The meta-data value under key in the manifest, or null when there is none. */
	public static String readMetadata(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return ai.metaData == null ? null : ai.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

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
