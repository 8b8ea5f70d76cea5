/*
 * Ties the resumption of a PushComponent.sendAnalytics call to this object: invokeSuspend saves
 * the incoming value in result, flags label and calls sendAnalytics again with null for both other
 * arguments and this object last.
 */
package app.push3;

import com.vk.push.common.analytics.AnalyticsSender;

public final class PushAnalyticsContinuation extends km.c_2 {
    public AnalyticsSender sender;
    public String eventName;
    public final PushComponent source;
    public Object payload;
    public Object result;
    public long timestamp;
    public int label;

    public PushAnalyticsContinuation(PushComponent pushComponent, km.c_2 continuation) {
        super(continuation);
        this.source = pushComponent;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing Integer.MIN_VALUE sets the sign bit and keeps the low 31 bits, so label 2 becomes
        // Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;
        return this.source.sendAnalytics(null, null, this);
    }
}
