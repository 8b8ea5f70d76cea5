/*
 * Binder interface with two queries: getLiteSdkVersion, which returns zzfd, and getAdapterCreator,
 * which returns an_2.
 */
package ads;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzfd;
import com.google.android.gms.internal.ads.an_2;

public interface LiteSdkInfo extends IInterface {
    an_2 getAdapterCreator();

    zzfd getLiteSdkVersion();
}
