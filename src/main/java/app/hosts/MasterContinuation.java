/*
 * Continuation for the MasterHostApi master call. On resume, invokeSuspend stores the incoming
 * value, sets the sign bit of label, and calls getMaster_gIAlu_s with a null first argument and
 * itself as continuation.
 */
package app.hosts;

import com.vk.push.core.network.data.source.MasterHostApi;

import app.coroutine.CoroutineSingletons;
import base.Result;
import continuations.ContinuationImpl;
import coroutine.Continuation;

public final class MasterContinuation extends ContinuationImpl {
    public final MasterHostApi api;
    public int label;
    public Object result;

    public MasterContinuation(MasterHostApi masterHostApi, Continuation continuation) {
        super(continuation);
        this.api = masterHostApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        Object master_gIAlu_s = this.api.getMaster_gIAlu_s(null, this);
        // A suspension marker passes straight back to the caller; anything else is wrapped in a
        // Result.
        if (master_gIAlu_s == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return master_gIAlu_s;
        }
        return new Result(master_gIAlu_s);
    }
}
