/*
 * Sending side of MobileAdsSettingManager, bound to a fixed descriptor with flags 0. Each method
 * adds its arguments to a parcel from z1() and hands it to a3 or L2 under its own code: initialize
 * 1, openDebugMenu 6, registerAdapterCreator 11, setInitializationListener 12,
 * getInitializationStatuses 13, setVideoOptions 14 and setPluginName 18.
 */
package ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzfx;
import com.google.android.gms.internal.ads.ad_2;
import com.google.android.gms.internal.ads.an_2;
import com.google.android.gms.internal.ads.cd_2;
import com.google.android.gms.internal.ads.nl_2;
import com.google.android.gms.internal.ads.zzbmb;

import java.util.ArrayList;
import java.util.List;

import wrapper.RemoteWrapper;

public final class MobileAdsSettingManagerProxy extends ad_2
    implements MobileAdsSettingManager {

  public MobileAdsSettingManagerProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager", 0);
  }

  @Override
  public final void setVideoOptions(zzfx zzfx) {
    Parcel data = z1();
    cd_2.c(data, zzfx);
    a3(14, data);
  }

  @Override
  public final void initialize() {
    a3(1, z1());
  }

  @Override
  public final void setInitializationListener(nl_2 listener) {
    Parcel data = z1();
    cd_2.e(data, listener);
    a3(12, data);
  }

  @Override
  public final void registerAdapterCreator(an_2 adapterCreator) {
    Parcel data = z1();
    cd_2.e(data, adapterCreator);
    a3(11, data);
  }

  @Override
  public final List getInitializationStatuses() {
    // Only this method reads a reply, which is a typed list of zzbmb; the parcel is recycled
    // afterwards.
    Parcel reply = L2(13, z1());
    ArrayList createTypedArrayList = reply.createTypedArrayList(zzbmb.CREATOR);
    reply.recycle();
    return createTypedArrayList;
  }

  @Override
  public final void openDebugMenu(String str, RemoteWrapper wrapper) {
    Parcel data = z1();
    // The string is written before the wrapper, and the receiver must read them in the same order.
    data.writeString(str);
    cd_2.e(data, wrapper);
    a3(6, data);
  }

  @Override
  public final void setPluginName(String str) {
    Parcel data = z1();
    data.writeString(str);
    a3(18, data);
  }
}
