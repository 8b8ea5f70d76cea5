package payment.network;

import com.google.android.gms.internal.ads.km_2;

import java.text.ParseException;

public interface NetworkClient {

  /**
   * Callers must handle both declared checked exceptions.
   */
  Object send(NetworkClientResponse request) throws km_2, ParseException;
}
