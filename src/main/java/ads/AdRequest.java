/*
 * Holds request settings taken from an AdRequestBuilder in the constructor. Scalar values are
 * copied, the sets are wrapped in read-only views, and the list and bundles are shared with the
 * builder.
 */
package ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public final class AdRequest {
    public final ArrayList customEvents;
    public final Set keywords;
    public final Bundle requestExtras;
    public final int gender;
    public final Set contentUrls;
    public final Bundle pluginExtras;
    public final Set testDevices;
    public final boolean childDirected;
    public final int timeoutMillis;
    /**
     * The only non-final field, and it starts at 0.
     */
    public long refreshTimestamp = 0;

    public AdRequest(AdRequestBuilder AdRequestBuilder) {
        this.customEvents = AdRequestBuilder.customEvents;
        // unmodifiableSet gives a view, not a copy, so keywords added to the builder later still
        // appear here, while nothing can be added through this field.
        this.keywords = Collections.unmodifiableSet(AdRequestBuilder.keywords);
        this.requestExtras = AdRequestBuilder.requestExtras;
        Collections.unmodifiableMap(AdRequestBuilder.customTargets);
        this.gender = AdRequestBuilder.gender;
        this.contentUrls = Collections.unmodifiableSet(AdRequestBuilder.contentUrls);
        this.pluginExtras = AdRequestBuilder.pluginExtras;
        this.testDevices = Collections.unmodifiableSet(AdRequestBuilder.testDevices);
        this.childDirected = AdRequestBuilder.childDirected;
        this.timeoutMillis = AdRequestBuilder.timeoutMillis;
    }
}
