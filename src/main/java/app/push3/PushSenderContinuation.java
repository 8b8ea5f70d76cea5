/*
 * Resumes PushSender.send: invokeSuspend saves the received value, ORs Integer.MIN_VALUE into
 * label, and calls send with null for its first three arguments and this object last.
 */
package app.push3;

import java.io.Serializable;

public final class PushSenderContinuation extends km.c_2 {
    public Object first;
    public final PushSender source;
    public Object result;
    public qm.l_2 consumer;
    public Serializable serializable;
    public Object second;
    public int label;

    public PushSenderContinuation(PushSender pushSender, km.c_2 continuation) {
        super(continuation);
        this.source = pushSender;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.send(null, null, null, this);
    }
}
