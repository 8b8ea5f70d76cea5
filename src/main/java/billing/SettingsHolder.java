/*
 * Holds one SubscriptionsInteractor in a final field named settings, assigned without a null
 * check.
 */
package billing;

import app.core2.SubscriptionsInteractor;

public final class SettingsHolder {
    public final SubscriptionsInteractor settings;

    public SettingsHolder(SubscriptionsInteractor settings) {
        this.settings = settings;
    }
}
