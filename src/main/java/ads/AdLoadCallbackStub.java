/*
 * Receiving side of the load callback: F3 turns incoming transaction codes into calls on the
 * abstract onAdLoaded and onAdFailedToLoad, which subclasses supply.
 */
package ads;

import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.bd_2;
import com.google.android.gms.internal.ads.cd_2;

public abstract class AdLoadCallbackStub extends bd_2 implements AdLoadCallback {

    public AdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoadCallback");
    }

    @Override
    public final boolean F3(int code, Parcel parcel, Parcel reply) {
        if (code == 1) {
            onAdLoaded();
        } else {
            // Any code other than 1 or 2 returns false and writes nothing to the reply; code 2
            // reads its zze before calling onAdFailedToLoad.
            if (code != 2) {
                return false;
            }
            zze error = (zze) cd_2.a(parcel, zze.CREATOR);
            cd_2.b(parcel);
            onAdFailedToLoad(error);
        }
        reply.writeNoException();
        return true;
    }
}
