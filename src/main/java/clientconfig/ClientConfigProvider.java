package clientconfig;

import storage.ConfigStorage;

/**
 * Gives the client config the payment requests read their options from.
 */
public final class ClientConfigProvider {
    public final ConfigStorage storage;

    public ClientConfigProvider(ConfigStorage storage) {
        this.storage = storage;
    }
}
