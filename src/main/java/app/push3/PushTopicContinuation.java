/*
 * Resumes PushComponent.updateTopic: invokeSuspend puts the incoming value in result, sets label's
 * top bit and calls updateTopic with a null first argument and this object.
 */
package app.push3;

public final class PushTopicContinuation extends km.c_2 {
    public PushComponent component;
    public final PushComponent source;
    public boolean flag;
    public Object result;
    public String topic;
    public int label;

    public PushTopicContinuation(PushComponent pushComponent, km.c_2 continuation) {
        super(continuation);
        this.source = pushComponent;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.updateTopic(null, this);
    }
}
