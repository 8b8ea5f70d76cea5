/*
 * Receiving side of LiteSdkInfo, with asInterface to turn a binder into a LiteSdkInfo. F3 answers
 * code 1 with getLiteSdkVersion and code 2 with getAdapterCreator, both supplied by subclasses,
 * and neither case reads the incoming parcel.
 */
package ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzfd;
import com.google.android.gms.internal.ads.an_2;
import com.google.android.gms.internal.ads.bd_2;
import com.google.android.gms.internal.ads.cd_2;

public abstract class LiteSdkInfoStub extends bd_2 implements LiteSdkInfo {
    public static LiteSdkInfo asInterface(IBinder iBinder) {
        // A null binder gives null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
        // A binder whose local interface already implements LiteSdkInfo is returned directly; any
        // other binder is wrapped in a LiteSdkInfoProxy with the same descriptor and flags 0.
        return queryLocalInterface instanceof LiteSdkInfo ? (LiteSdkInfo) queryLocalInterface : new LiteSdkInfoProxy(iBinder, "com.google.android.gms.ads.internal.client.ILiteSdkInfo", 0);
    }

    public LiteSdkInfoStub(String str) {
        super(str);
    }

    @Override
    public final boolean F3(int code, Parcel parcel, Parcel reply) {
        if (code == 1) {
            zzfd liteSdkVersion = getLiteSdkVersion();
            reply.writeNoException();
            cd_2.d(reply, liteSdkVersion);
        } else {
            if (code != 2) {
                return false;
            }
            an_2 adapterCreator = getAdapterCreator();
            reply.writeNoException();
            cd_2.e(reply, adapterCreator);
        }
        return true;
    }
}
