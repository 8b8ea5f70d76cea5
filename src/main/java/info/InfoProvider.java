package info;

import api.AppInfo2;

import locale.LocaleInfo;

/**
 * What the payment requests learn about the device and the host app: its locale and platform,
 * the host app's own values (null when it gives none) and the SDK's storage.
 */
public final class InfoProvider {
    public final LocaleInfo locale;
    public final PlatformInfo platformInfo;
    public final AppInfo2 appInfo;
    public final InfoStorage storage;

    public InfoProvider(LocaleInfo locale, PlatformInfo platformInfo, AppInfo2 appInfo, InfoStorage storage) {
        this.locale = locale;
        this.platformInfo = platformInfo;
        this.appInfo = appInfo;
        this.storage = storage;
    }
}
