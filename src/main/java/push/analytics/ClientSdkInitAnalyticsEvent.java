/*
 * Analytics event recorded at client SDK start-up. Its parameters are the push token and whether
 * pushes are enabled, and equality is by value over those two fields.
 */
package push.analytics;

import com.vk.push.common.analytics.BaseAnalyticsEvent;
import com.vk.push.core.analytics.ExtensionsKt;

import java.util.Map;

import kotlin.collections.builders.MapBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class ClientSdkInitAnalyticsEvent extends BaseAnalyticsEvent {
    public final String pushToken;
    public final boolean arePushesEnabled;

    public ClientSdkInitAnalyticsEvent(String pushToken, boolean arePushesEnabled) {
        super("vkcm_sdk_client_init");
        this.pushToken = pushToken;
        this.arePushesEnabled = arePushesEnabled;
    }

    @Override
    public final Map getParams() {
        MapBuilder paramsBuilder = new MapBuilder();
        // The shared helper chooses the key for the token; the flag is stored under
        // are_pushes_enabled.
        ExtensionsKt.setPushToken(paramsBuilder, this.pushToken);
        ExtensionsKt.set(paramsBuilder, "are_pushes_enabled", this.arePushesEnabled);
        return paramsBuilder.build();
    }

    @Override
    public final int hashCode() {
        String str = this.pushToken;
        // A null token hashes as 0, and the flag then adds 1 or 0; for example, a null token with
        // pushes enabled gives 0 * 31 + 1 = 1.
        int result = (str == null ? 0 : str.hashCode()) * 31;
        boolean enabled = this.arePushesEnabled;
        int enabledHash = enabled ? 1 : 0;
        if (enabledHash != 0) {
            enabledHash = 1;
        }
        return result + enabledHash;
    }

    @Override
    public final String toString() {
        return "ClientSdkInitAnalyticsEvent(pushToken=" + this.pushToken + ", arePushesEnabled=" + this.arePushesEnabled + ')';
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClientSdkInitAnalyticsEvent)) {
            return false;
        }
        ClientSdkInitAnalyticsEvent clientSdkInitAnalyticsEvent = (ClientSdkInitAnalyticsEvent) obj;
        // Both fields must match. The null-aware comparison treats two null tokens as equal, which
        // agrees with hashCode.
        return Intrinsics.areEqual(this.pushToken, clientSdkInitAnalyticsEvent.pushToken) && this.arePushesEnabled == clientSdkInitAnalyticsEvent.arePushesEnabled;
    }
}
