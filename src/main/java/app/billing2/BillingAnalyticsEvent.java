/*
 * Holds an analytics event as a name plus a data map with value equality: two events are equal
 * when both their names and their maps are equal. checkNotNullParameter rejects a null name or map
 * at construction.
 */
package app.billing2;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class BillingAnalyticsEvent {
    public final String eventName;

    public final Map eventData;

    public BillingAnalyticsEvent(
            String eventName,
            Map eventData) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(eventData, "eventData");
        this.eventName = eventName;
        this.eventData = eventData;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BillingAnalyticsEvent)) {
            return false;
        }

        BillingAnalyticsEvent other = (BillingAnalyticsEvent) obj;
        if (!Intrinsics.areEqual(eventName, other.eventName)) {
            return false;
        }
        if (!Intrinsics.areEqual(eventData, other.eventData)) {
            return false;
        }
        return true;
    }

    /**
     * Matches equals by mixing both fields, giving the name hash times 31 plus the map hash, so
     * equal events share a hash code.
     */
    public int hashCode() {
        int result = eventName.hashCode() * 31;
        result += eventData.hashCode();
        return result;
    }

    public String toString() {
        return "BillingAnalyticsEvent(eventName=" + eventName + ", eventData=" + eventData + ")";
    }
}
