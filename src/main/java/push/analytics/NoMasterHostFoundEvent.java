/*
 * Analytics event sent when no master host was found, with the installed-apps list as its only
 * parameter.
 */
package push.analytics;

import com.vk.push.common.analytics.BaseAnalyticsEvent;
import com.vk.push.core.analytics.ExtensionsKt;

import java.util.ArrayList;
import java.util.Map;

import kotlin.collections.builders.MapBuilder;

public final class NoMasterHostFoundEvent extends BaseAnalyticsEvent {
    public final ArrayList installedApps;

    public NoMasterHostFoundEvent(ArrayList installedApps) {
        super("vkcm_sdk_client_no_master_host_found");
        // The list is stored by reference, so changes the caller makes later show up in params
        // built afterwards.
        this.installedApps = installedApps;
    }

    @Override
    public final Map getParams() {
        MapBuilder paramsBuilder = new MapBuilder();
        ExtensionsKt.set(paramsBuilder, "installed_apps", this.installedApps);
        return paramsBuilder.build();
    }
}
