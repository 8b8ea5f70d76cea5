/*
 * Receiving side of the ad loader interface. F3 maps transaction codes 1 to 5 onto loadAd,
 * getMediationAdapterClassName, isLoading, getResponseDescription and loadAds, which subclasses
 * supply, and writes each result into the reply after writeNoException.
 */
package ads;

import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.internal.ads.bd_2;
import com.google.android.gms.internal.ads.cd_2;

public abstract class AdLoaderStub extends bd_2 implements AdLoaderService {

    public AdLoaderStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoader");
    }

    @Override
    public final boolean F3(int code, Parcel parcel, Parcel reply) {
        switch (code) {
            case 1:
                // Codes 1 and 5 both read a zzm request first, and code 5 then reads an int, so a
                // caller must write the request and the int in that order.
                zzm request = (zzm) cd_2.a(parcel, zzm.CREATOR);
                cd_2.b(parcel);
                loadAd(request);
                reply.writeNoException();
                return true;
            case 2:
                String adapterClassName = getMediationAdapterClassName();
                reply.writeNoException();
                reply.writeString(adapterClassName);
                return true;
            case 3:
                boolean loading = isLoading();
                reply.writeNoException();
                ClassLoader classLoader = cd_2.a;
                // The boolean is sent as an int, 1 for true and 0 for false.
                reply.writeInt(loading ? 1 : 0);
                return true;
            case 4:
                String description = getResponseDescription();
                reply.writeNoException();
                reply.writeString(description);
                return true;
            case 5:
                zzm request2 = (zzm) cd_2.a(parcel, zzm.CREATOR);
                int readInt = parcel.readInt();
                cd_2.b(parcel);
                loadAds(request2, readInt);
                reply.writeNoException();
                return true;
            // Unknown codes return false and leave the reply empty.
            default:
                return false;
        }
    }
}
