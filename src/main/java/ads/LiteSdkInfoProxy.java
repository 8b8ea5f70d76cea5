/*
 * Sending side of LiteSdkInfo. Each getter calls L2 with a fixed code and a parcel from z1(), then
 * reads its answer from the returned parcel. Code 1 is used for the version and code 2 for the
 * adapter creator, the same codes that LiteSdkInfoStub answers.
 */
package ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzfd;
import com.google.android.gms.internal.ads.ad_2;
import com.google.android.gms.internal.ads.an_2;
import com.google.android.gms.internal.ads.cd_2;
import com.google.android.gms.internal.ads.ym_2;

public final class LiteSdkInfoProxy extends ad_2 implements LiteSdkInfo {

    public LiteSdkInfoProxy(IBinder iBinder, String str, int flags) {
        super(iBinder, str, flags);
    }

    @Override
    public final an_2 getAdapterCreator() {
        Parcel reply = L2(2, z1());
        an_2 adapterCreator = ym_2.G3(reply.readStrongBinder());
        // The reply is recycled after the read, so nothing may use it afterwards.
        reply.recycle();
        return adapterCreator;
    }

    @Override
    public final zzfd getLiteSdkVersion() {
        Parcel reply = L2(1, z1());
        zzfd version = (zzfd) cd_2.a(reply, zzfd.CREATOR);
        reply.recycle();
        return version;
    }
}
