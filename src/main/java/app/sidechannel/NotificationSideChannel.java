/*
 * Binder interface whose descriptor string has every $ replaced by a dot when the interface is
 * initialised.
 */
package app.sidechannel;

import android.os.IInterface;

public interface NotificationSideChannel extends IInterface {
    String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');
}
