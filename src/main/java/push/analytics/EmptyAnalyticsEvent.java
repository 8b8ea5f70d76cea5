/*
 * Analytics event that takes its name from the caller and always reports the same empty parameter
 * map.
 */
package push.analytics;

import com.vk.push.common.analytics.BaseAnalyticsEvent;

import java.util.Map;

import kotlin.collections.EmptyMap;

public final class EmptyAnalyticsEvent extends BaseAnalyticsEvent {
    public EmptyAnalyticsEvent(String str) {
        super(str);
    }

    @Override
    public final Map getParams() {
        return EmptyMap.INSTANCE;
    }
}
