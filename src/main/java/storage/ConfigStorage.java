package storage;

/**
 * Source of the SDK's client config, a JSON text (e.g. "custom_user_uid", "is_light_mode_enabled").
 */
public interface ConfigStorage {
    String read();
}
