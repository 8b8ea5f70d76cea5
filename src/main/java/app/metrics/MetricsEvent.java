/*
 * Immutable metrics event made of a name, a data map and a creation timestamp. The two-argument
 * constructor stamps the current wall-clock time and delegates, so both paths reject a null name
 * or null data.
 */
package app.metrics;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class MetricsEvent {
    public final Map eventData;
    public final String eventName;
    public final long timestamp;

    public MetricsEvent(String eventName, Map eventData) {
        this(eventData, eventName, System.currentTimeMillis());
    }

    /**
     * Only name and data are compared, so two events that differ only in timestamp are equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MetricsEvent)) {
            return false;
        }
        MetricsEvent metricsEvent = (MetricsEvent) o;
        String ownName = this.eventName;
        String otherName = metricsEvent.eventName;
        if (!Intrinsics.areEqual(ownName, otherName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eventData, metricsEvent.eventData)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Adds the data hash to 31 times the name hash. The timestamp is left out, matching
        // equals.
        return this.eventData.hashCode() + this.eventName.hashCode() * 31;
    }

    public MetricsEvent(Map eventData, String eventName, long timestamp) {
        Intrinsics.checkNotNull(eventName, "eventName");
        Intrinsics.checkNotNull(eventData, "eventData");
        this.eventName = eventName;
        this.eventData = eventData;
        this.timestamp = timestamp;
    }
}
