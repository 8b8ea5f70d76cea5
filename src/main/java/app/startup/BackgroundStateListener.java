/*
 * Receives background and foreground changes through g6.b_2 and passes them to every AppInstance
 * whose background notifications are enabled, walking each one's background-state listeners. Only
 * a move to the foreground has an effect: it calls c() on the controller of the app that each
 * listener points to.
 */
package app.startup;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import g6.b_2;

public final class BackgroundStateListener implements b_2 {
  public static final AtomicReference instanceRef = new AtomicReference();

  @Override
  public final void a(boolean isInBackground) {
    synchronized (AppInstance.LOCK) {
      // Copies the instance map's values while LOCK is held, so the walk uses a fixed list.
      ArrayList allApps = new ArrayList(AppInstance.INSTANCES.values());
      int index = 0;
      for (int size = allApps.size(); index < size; index++) {
        AppInstance app = (AppInstance) allApps.get(index);
        if (app.backgroundNotificationsEnabled.get()) {
          Log.d("FirebaseApp", "Notifying background state change listeners.");
          Iterator it = ((CopyOnWriteArrayList) app.backgroundStateListeners).iterator();
          while (it.hasNext()) {
            AppInstance application = ((AppBackgroundListener) it.next()).app;
            if (!isInBackground) {
              ((y8.c_2) application.controllerProvider.get()).c();
            }
          }
        }
      }
    }
  }
}
