/*
 * Binder callback interface with one call for ad load success and one that carries a zze failure.
 */
package ads;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface AdLoadCallback extends IInterface {
    void onAdFailedToLoad(zze zzeVar);

    void onAdLoaded();
}
