/*
 * Static helpers for level-gated logging, for probing whether the app ships a "developer" asset,
 * and for reading Intent extras without letting a failure escape. No helper keeps state.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.huawei.hms.support.log.HMSLog;

import java.io.IOException;
import java.io.InputStream;

public class PayUtils {
    public static void logVerbose(String tag, String message) {
        // Level 2 is Log.VERBOSE, so the message is written only when verbose logging is enabled
        // for the tag.
        if (Log.isLoggable(tag, 2)) {
            Log.v(tag, message);
        }
    }

    public static void logWarning(String tag, String message) {
        // Level 5 is Log.WARN; the warning is dropped when the tag's level is set above it.
        if (Log.isLoggable(tag, 5)) {
            Log.w(tag, message);
        }
    }
    
    /**
     * Returns whether the "developer" asset can be opened.
     */
    public static boolean hasDeveloperAsset(Context context) {
    	// Any failure to open leaves stream null, so the result is true exactly when open
    	// succeeded; the stream is closed at once, and a close failure does not change the answer.
    	InputStream stream = null;
    	try
    	{
    		stream = context.getAssets().open("developer");
    	}
    	catch (Exception e) {}
    	finally
    	{
    		try
    		{
    			if (stream != null) {
                    stream.close();
                }
    		}
    		catch (IOException ignored) {}
    	}
    	return stream != null;
    }

    public static int safeGetIntExtra(@NonNull Intent intent, String name, int defaultValue) {
        try {
            // Any Throwable while reading the extra is logged under the IntentUtils tag and
            // replaced by defaultValue; the long variant below works the same way.
            return intent.getIntExtra(name, defaultValue);
        } catch (Throwable e) {
            HMSLog.e("IntentUtils", "safeGetIntExtra failed, " + e.getMessage());
            return defaultValue;
        }
    }

    public static long safeGetLongExtra(@NonNull Intent intent, String name, long defaultValue) {
        try {
            return intent.getLongExtra(name, defaultValue);
        } catch (Throwable e) {
            HMSLog.e("IntentUtils", "safeGetLongExtra failed, " + e.getMessage());
            return defaultValue;
        }
    }

    public static String safeGetStringExtra(@NonNull Intent intent, String name) {
        try {
            // A missing extra gives null from getStringExtra, while a failure gives an empty
            // string, so callers can tell the two apart.
            return intent.getStringExtra(name);
        } catch (Throwable e) {
            HMSLog.e("IntentUtils", "safeGetStringExtra failed, " + e.getMessage());
            return "";
        }
    }

    /**
     * Returns whether the "developer" asset can be opened.
     */
    public static boolean isDeveloperAssetPresent(Context context) {
    	// Same open-and-close probe as hasDeveloperAsset, with the same result.
    	InputStream stream = null;
    	try
    	{
    		stream = context.getAssets().open("developer");
    	}
    	catch (Exception e) {}
    	finally
    	{
    		try
    		{
    			if (stream != null) {
                    stream.close();
                }
    		}
    		catch (IOException ignored) {}
    	}
        return stream != null;
    }
}
