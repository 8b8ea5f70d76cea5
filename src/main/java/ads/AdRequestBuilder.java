/*
 * Mutable holder of ad request settings that is passed whole to the AdRequest constructor; callers
 * fill its public collections and fields directly.
 */
package ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class AdRequestBuilder {
    public boolean childDirected;
    public final HashSet keywords = new HashSet();
    public final Bundle requestExtras = new Bundle();
    public final HashMap customTargets = new HashMap();
    public final HashSet contentUrls = new HashSet();
    public final Bundle pluginExtras = new Bundle();
    public final HashSet testDevices = new HashSet();
    public final ArrayList customEvents = new ArrayList();
    public int gender = -1;
    /**
     * Set only in the constructor, to 60000, so a caller cannot change it on a builder.
     */
    public final int timeoutMillis;

    public AdRequestBuilder() {
        timeoutMillis = 60000;
    }
}
