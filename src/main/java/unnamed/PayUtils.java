package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.huawei.hms.support.log.HMSLog;

import h.a.a.a.d0;
import h.a.a.a.h_2;
import h.c.b.d.i.j.k3;
import h.c.b.d.i.j.o0;
import h.c.b.d.i.j.s3;
import h.c.b.d.i.j.u_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PayUtils {
    /**
     * Checks the owned items bundle returned by the billing service.
     * A non-zero response code yields a result carrying that code and its debug message.
     */
    public static h_2 checkOwnedItemsBundle(Bundle bundle, String tag, String methodName) {
        // d0.j is returned for a null bundle, a missing key or a null list. Only a non-zero
        // response code returns the code and message read from the bundle.
        h_2 failureResult = d0.j;
        if (bundle == null) {
            u_2.f("BillingClient", String.format("%s got null owned items list", new Object[]{methodName}));
            return failureResult;
        }
        int responseCode = u_2.a(bundle, "BillingClient");
        String debugMessage = u_2.d(bundle, "BillingClient");
        h_2 result = new h_2();
        result.a = responseCode;
        result.b = debugMessage;
        // A zero code falls through to the key and list checks. On success d0.k is returned
        // instead of result, so the debug message read from the bundle is not passed on.
        if (responseCode != 0) {
            u_2.f("BillingClient", String.format("%s failed. Response code: %s", new Object[]{methodName, Integer.valueOf(responseCode)}));
            return result;
        } else if (!bundle.containsKey("INAPP_PURCHASE_ITEM_LIST") || !bundle.containsKey("INAPP_PURCHASE_DATA_LIST") || !bundle.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
            u_2.f("BillingClient", String.format("Bundle returned from %s doesn't contain required fields.", new Object[]{methodName}));
            return failureResult;
        } else {
            ArrayList<String> skus = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ArrayList<String> purchases = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            if (skus == null) {
                u_2.f("BillingClient", String.format("Bundle returned from %s contains null SKUs list.", new Object[]{methodName}));
                return failureResult;
            } else if (purchases == null) {
                u_2.f("BillingClient", String.format("Bundle returned from %s contains null purchases list.", new Object[]{methodName}));
                return failureResult;
            } else if (signatures == null) {
                u_2.f("BillingClient", String.format("Bundle returned from %s contains null signatures list.", new Object[]{methodName}));
                return failureResult;
            } else {
                return d0.k;
            }
        }
    }
    
    public static void logVerbose(String tag, String message) {
        // 2 is Log.VERBOSE, so the message is dropped unless the tag is loggable at verbose level.
        if (Log.isLoggable(tag, 2)) {
            Log.v(tag, message);
        }
    }

    public static void logWarning(String tag, String message) {
        // 5 is Log.WARN.
        if (Log.isLoggable(tag, 5)) {
            Log.w(tag, message);
        }
    }
    
    /**
     * Returns whether the "developer" asset can be opened.
     */
    public static boolean hasDeveloperAsset(Context context) {
    	// Any exception from open, such as a missing asset, leaves stream null and makes the
    	// method return false.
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
    	// stream keeps its reference after close, so this reports whether open succeeded.
    	return stream != null;
    }

    public static int safeGetIntExtra(@NonNull Intent intent, String name, int defaultValue) {
        // Any Throwable raised while reading the extras is logged and replaced by defaultValue,
        // including a failure to unparcel them.
        try {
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
            // Returns null when the extra is absent but "" when reading fails, so callers can tell
            // the two cases apart.
            return intent.getStringExtra(name);
        } catch (Throwable e) {
            HMSLog.e("IntentUtils", "safeGetStringExtra failed, " + e.getMessage());
            return "";
        }
    }

    /**
     * Puts result's code and message and the reason into a status, then attaches it together with
     * operationType. result must not be null.
     */
    public static k3 buildPurchaseResponse(int reason, int operationType, h_2 result) {
        o0 builder = k3.n();
        o0 statusBuilder = s3.n();
        int responseCode = result.a;
        // Each setter call is preceded by c() on the same builder. Keep that pairing when adding
        // fields.
        statusBuilder.c();
        s3.p((s3) statusBuilder.b, responseCode);
        String debugMessage = result.b;
        statusBuilder.c();
        s3.q((s3) statusBuilder.b, debugMessage);
        statusBuilder.c();
        s3.r((s3) statusBuilder.b, reason);
        builder.c();
        k3.q((k3) builder.b, (s3) statusBuilder.a());
        builder.c();
        k3.r((k3) builder.b, operationType);
        return (k3) builder.a();
    }
    
    /**
     * Returns whether the "developer" asset can be opened.
     */
    public static boolean isDeveloperAssetPresent(Context context) {
    	// Performs the same check as hasDeveloperAsset.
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
