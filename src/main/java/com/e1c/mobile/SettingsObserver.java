/*
 * Reacts to a system setting change according to its mode. Mode 0 mirrors accelerometer_rotation
 * into App.rotationLocked and turns the orientation listener off or on to match. Mode 1 calls
 * App.setRotation(0) and any other mode App.setRotation(2), but only when a rotation helper
 * exists.
 */
package com.e1c.mobile;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

public final class SettingsObserver extends ContentObserver {
    public final App app;
    public final int mode;

    public SettingsObserver(App app, Handler handler, int mode) {
        super(handler);
        this.mode = mode;
        this.app = app;
    }

    @Override
    public void onChange(boolean selfChange) {
        App app = this.app;
        switch (mode) {
        case 0:
            if (app.orientationListener != null) {
                // status is true when the setting is 0 or missing, which counts as locked.
                boolean status = Settings.System.getInt(app.getContentResolver(), "accelerometer_rotation", 0) == 0;
                // Only a real change toggles the listener, so repeated notifications with the same
                // value do nothing.
                if (app.rotationLocked != status) {
                    app.rotationLocked = status;
                    if (status)
                        app.orientationListener.disable();
                    else
                        app.orientationListener.enable();
                }
            }
            break;
        case 1:
            if (app.rotationHelper != null)
                App.setRotation(0);
            break;
        default:
            if (app.rotationHelper != null)
                App.setRotation(2);
            break;
        }
    }
}
