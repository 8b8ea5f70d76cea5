/*
 * Answers whether the device has a data connection by scanning every network that
 * ConnectivityManager knows about. The manager comes from the NetworkDetector's manager field,
 * cast to ConnectivityManager. The scan stops at the first match.
 */
package payment.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import connectivity.NetworkDetector;

import internet.InternetDetector;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkChecker {

  public final NetworkDetector networkDetector;
  public final InternetDetector internetDetector;

  public NetworkChecker(NetworkDetector networkDetector,
      InternetDetector internetDetector) {
    Intrinsics.checkNotNullParameter(networkDetector, "networkDetector");
    Intrinsics.checkNotNullParameter(internetDetector, "internetDetector");
    this.networkDetector = networkDetector;
    this.internetDetector = internetDetector;
  }

  // True when any cellular or Wi-Fi network reports internet capability.
  public final boolean isOnline() {
    ConnectivityManager manager = (ConnectivityManager) networkDetector.manager;
    Network[] allNetworks = manager.getAllNetworks();
    Intrinsics.checkNotNullExpressionValue(allNetworks, "manager.allNetworks");
    for (Network network : allNetworks) {
      // getNetworkCapabilities can return null for a network that went away during the loop; the
      // null check skips such networks.
      NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(network);
      // INTERNET means the network is set up to reach the internet, not that access was validated,
      // so a captive-portal Wi-Fi still counts. Networks with only Ethernet or VPN transport never
      // count.
      if (networkCapabilities != null
          && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
              || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
          && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
        return true;
      }
    }
    return false;
  }
}
