/*
 * loadAd passes the zzm request and the parcel from z1() to cd_2.c, then gives that parcel to a3
 * with code 1, the same code that AdLoaderStub maps to loadAd.
 */
package ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.internal.ads.ad_2;
import com.google.android.gms.internal.ads.cd_2;

public final class AdLoaderProxy extends ad_2 implements AdLoaderService {

    public AdLoaderProxy(IBinder iBinder, String str, int flags) {
        super(iBinder, str, flags);
    }

    @Override
    public final void loadAd(zzm request) {
        Parcel data = z1();
        cd_2.c(data, request);
        a3(1, data);
    }
}
