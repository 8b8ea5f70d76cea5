/*
 * Immutable holder of nine device and host-app strings, filled once by the constructor and read
 * field by field by DeviceInfoMapper.toQueryParams, which turns each non-null field into a request
 * parameter.
 */
package device;

/**
 * What the payment requests tell the server about the device and the host app.
 */
public final class DeviceInfo {
    public final String platform;
    public final String osVersion;
    public final String model;
    public final String manufacturer;
    public final String deviceId;
    public final String surface;
    public final String appDeviceId;
    public final String locale;
    public final String appVersion;

    /**
     * Arguments are stored as given with no null check, so a null field is later left out of the
     * parameters rather than sent as an empty value.
     */
    public DeviceInfo(String platform, String osVersion, String model, String manufacturer, String deviceId, String surface, String appDeviceId, String locale, String appVersion) {
        this.platform = platform;
        this.osVersion = osVersion;
        this.model = model;
        this.manufacturer = manufacturer;
        this.deviceId = deviceId;
        this.surface = surface;
        this.appDeviceId = appDeviceId;
        this.locale = locale;
        this.appVersion = appVersion;
    }
}
