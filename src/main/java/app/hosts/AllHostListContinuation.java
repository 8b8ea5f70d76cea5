/*
 * Continuation for the MasterHostApi call that fetches every existing host list. On resume,
 * invokeSuspend stores the incoming value, sets the sign bit of label, and calls the API again
 * with itself as the continuation.
 */
package app.hosts;

import com.vk.push.core.network.data.source.MasterHostApi;

import app.coroutine.CoroutineSingletons;
import base.Result;
import continuations.ContinuationImpl;
import coroutine.Continuation;

public final class AllHostListContinuation extends ContinuationImpl {
    public final MasterHostApi api;
    public int label;
    public Object result;

    public AllHostListContinuation(MasterHostApi masterHostApi, Continuation continuation) {
        super(continuation);
        this.api = masterHostApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        Object allExistingHostList_IoAF18A = this.api.getAllExistingHostList_IoAF18A(this);
        // A suspension marker is returned unchanged so the caller stays suspended; any other value
        // is the finished result and is wrapped in a Result.
        if (allExistingHostList_IoAF18A == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return allExistingHostList_IoAF18A;
        }
        return new Result(allExistingHostList_IoAF18A);
    }
}
