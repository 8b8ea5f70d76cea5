/*
 * Holds one b3.e_2 settings value; WorkerFactory passes it into NetworkClient2.
 */
package payment.network;

public final class SettingsHolder {

  public final b3.e_2 settings;

  public SettingsHolder(b3.e_2 settings) {
    this.settings = settings;
  }
}
