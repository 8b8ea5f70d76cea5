/*
 * A get() supplier whose result depends on mode. Mode 0 builds an f9.a_2 holding the
 * data-collection default for an AppInstance, and mode 1 hands a b3.i task to source.f.g. Any
 * other mode, including the 2 set by the two-argument constructor, builds an o5.d_2 from a context
 * and a string. The casts of arg and extra in each branch fix what the constructor must be given
 * for that mode.
 */
package app.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

public final class FirebaseProvider implements a9.a_2 {
  public final int mode;
  public final Object arg;
  public final Object extra;

  public FirebaseProvider(int mode, Object arg, Object extra) {
    this.mode = mode;
    this.arg = arg;
    this.extra = extra;
  }

  /**
   * Stores the context in extra and the string in arg, the order in which the default branch casts
   * them back.
   */
  public FirebaseProvider(Context context, String s) {
    this.mode = 2;
    this.extra = context;
    this.arg = s;
  }

  @Override
  public final Object get() {
    Object config;
    switch (mode) {
      case 0: {
        AppInstance app = (AppInstance) arg;
        Context alteredContext = (Context) extra;
        String persistenceKey = app.getPersistenceKey();
        x8.a_2 component = (x8.a_2) app.components.a(x8.a_2.class);
        f9.a_2 dataCollection = new f9.a_2();
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 24 and later the context is first passed through i0.c_2.a; older versions use it
        // as given.
        if (sdkInt >= 24) {
          if (sdkInt >= 24) {
            alteredContext = i0.c_2.a(alteredContext);
          } else {
            alteredContext = null;
          }
        }
        // The stored preference wins over the manifest meta-data, which defaults to enabled
        SharedPreferences sharedPreferences = alteredContext.getSharedPreferences("com.google.firebase.common.prefs:"
            + persistenceKey, 0);
        // The preferences file name ends with the app's persistence key, so each instance keeps
        // its own setting.
        boolean contains = sharedPreferences.contains("firebase_data_collection_default_enabled");
        boolean enabled = true;
        if (contains) {
          enabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
          // If the package lookup fails or the meta-data has no such key, enabled stays true.
          try {
            PackageManager packageManager = alteredContext.getPackageManager();
            if (packageManager != null) {
              ApplicationInfo applicationInfo = packageManager.getApplicationInfo(alteredContext.getPackageName(),
                  128);
              if (applicationInfo != null) {
                BaseBundle metaData = applicationInfo.metaData;
                if (metaData != null
                    && metaData.containsKey("firebase_data_collection_default_enabled")) {
                  enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                }
              }
            }
          } catch (PackageManager.NameNotFoundException e) {}
        }
        dataCollection.a = enabled;
        return dataCollection;
      }
      case 1: {
        p8.d_2 item = (p8.d_2) arg;
        p8.a_2 source = (p8.a_2) extra;
        return source.f.g(new b3.i(source, item));
      }
      default: {
        config = new o5.d_2((Context)this.extra, (String)this.arg, 20);
        break;
      }
    }
    return config;
  }
}
