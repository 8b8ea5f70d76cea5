package packages;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package lookups: whether an app is installed on the device.
 */
public final class PackageUtils {
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
