package com.e1c.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Surface;

import java.io.File;
import java.io.IOException;

/**
 * Helpers shared by the Java side: engine strings, screen rotation, permissions memory and the
 * folders the engine exchanges files through.
 */
public final class Utils {
	public static boolean logEnabled;
	public static boolean debugMode;
	public static boolean initialized;
	public static boolean DEBUG;
	/** True when the device's natural (rotation 0) orientation is portrait. */
	public static boolean naturalPortrait = true;

	public static native String NativeLoadString(String id);

	public static int getAndroidVersionCode() {
		return Build.VERSION.SDK_INT;
	}

	public static String getExceptionMessage(Throwable e) {
		final String message = e.getMessage();
		return message != null ? message : e.getClass().getName();
	}

	/**
	 * Maps a display rotation (Surface.ROTATION_0..270) to the SCREEN_ORIENTATION_* value the
	 * device is held in, for naturally portrait and naturally landscape devices.
	 */
	public static int rotationFromIndex(int index) {
		switch(index & 3) {
			case Surface.ROTATION_90:
				return naturalPortrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
			case Surface.ROTATION_180:
				return naturalPortrait ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			case Surface.ROTATION_270:
				return naturalPortrait ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			default:
				return naturalPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
	}

	/** The current screen orientation as a SCREEN_ORIENTATION_* value. */
	@SuppressWarnings("deprecation")
	public static int getRotation() {
		final Activity activity = App.sActivity;
		if(activity == null)
			return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		final int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		final int orientation = activity.getResources().getConfiguration().orientation;
		// A device is naturally portrait when rotation 0 or 180 shows it in portrait.
		final boolean straight = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
		naturalPortrait = straight == (orientation != Configuration.ORIENTATION_LANDSCAPE);
		return rotationFromIndex(rotation);
	}

	/** The screen area the application can use, in pixels. */
	public static Rect getWorkArea() {
		final DisplayMetrics metrics = App.sActivity.getResources().getDisplayMetrics();
		return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * Picks the splash asset for a screen: "splash/WIDTHxHEIGHT.png" when the application ships
	 * one for that size, else "splash/splash.png", else null.
	 */
	public static String chooseSplash(int width, int height) {
		final String[] names;
		try {
			names = App.sActivity.getAssets().list("splash");
		}
		catch(IOException e) {
			return null;
		}
		if(names == null)
			return null;
		String fallback = null;
		for(String name : names) {
			if(name.equals(width + "x" + height + ".png"))
				return "splash/" + name;
			if(name.equals("splash.png"))
				fallback = "splash/" + name;
		}
		return fallback;
	}

	/** Drops remembered answers for these permissions from prefs.dat, so they are asked again. */
	public static void forgetPermissions(String[] permissions) {
		final SharedPreferences.Editor editor = App.sActivity.getSharedPreferences("prefs.dat", Context.MODE_PRIVATE).edit();
		for(String name : permissions)
			editor.remove(name);
		editor.commit();
	}

	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static String getCacheDirectory() {
		return App.sActivity.getCacheDir().getAbsolutePath();
	}

	/** The folder where files handed between the engine and other applications are kept. */
	public static String getExchangeDirectory() {
		final File dir = App.sActivity.getExternalFilesDir(null);
		return (dir != null ? dir : App.sActivity.getFilesDir()).getAbsolutePath();
	}

	/** A new empty file with a unique name and this extension under the cache's subfolder. */
	public static File createFile(String subdir, String ext) {
		final File dir = new File(getCacheDirectory(), subdir);
		dir.mkdirs();
		try {
			return File.createTempFile("file", ext, dir);
		}
		catch(IOException e) {
			return new File(dir, System.currentTimeMillis() + ext);
		}
	}

	/** Deletes everything inside the folder; the folder itself stays. */
	public static void clearDirectory(File dir) {
		final File[] files = dir.listFiles();
		if(files == null)
			return;
		for(File file : files) {
			if(file.isDirectory())
				clearDirectory(file);
			file.delete();
		}
	}

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
