/*
 * Builds the query parameters of a payment request from a DeviceInfo. toQueryParams passes each of
 * the nine fields, under a fixed snake_case key, to put, which skips null values.
 */
package device;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps DeviceInfo to request parameters; null values are left out.
 */
public final class DeviceInfoMapper {
    private DeviceInfoMapper() {
    }

    public static Map<String, String> toQueryParams(DeviceInfo info) {
        // The LinkedHashMap keeps keys in the order of the puts below, so platform always comes
        // first and app_version last.
        Map<String, String> params = new LinkedHashMap<>();
        put(params, "platform", info.platform);
        put(params, "os_version", info.osVersion);
        put(params, "device_model", info.model);
        put(params, "device_manufacturer", info.manufacturer);
        put(params, "device_id", info.deviceId);
        put(params, "surface", info.surface);
        put(params, "app_device_id", info.appDeviceId);
        put(params, "locale", info.locale);
        put(params, "app_version", info.appVersion);
        return params;
    }

    private static void put(Map<String, String> params, String key, String value) {
        // A null value adds no key, but an empty string is still put; for example, a DeviceInfo
        // with only platform and locale set gives a map with two entries.
        if (value != null) {
            params.put(key, value);
        }
    }
}
