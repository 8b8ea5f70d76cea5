/*
 * Client-side proxy that sends a notification across the IBinder held in remote. remote has no
 * initialiser, so it must be assigned before asBinder or notifyWithTag is used.
 */
package app.sidechannel;

import android.app.Notification;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NotificationSideChannelProxy implements NotificationSideChannel {

    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    // Sends a one-way transaction; the tag is always written as null.
    public final void notifyWithTag(String packageName, int id, Notification notification) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(NotificationSideChannel.DESCRIPTOR);
            obtain.writeString(packageName);
            obtain.writeInt(id);
            obtain.writeString(null);
            // The 1 marks that a non-null Notification follows; writeToParcel writes it right
            // after.
            obtain.writeInt(1);
            notification.writeToParcel(obtain, 0);
            // Transaction code 1 with flag 1, IBinder.FLAG_ONEWAY, so no reply parcel is expected.
            this.remote.transact(1, obtain, null, 1);
        } finally {
            // Recycling in finally returns the parcel to the pool even when transact throws.
            obtain.recycle();
        }
    }
}
