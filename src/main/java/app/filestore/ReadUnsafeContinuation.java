/*
 * Holds the resume state for a suspended JsonSerializableFileDataStoreImpl readUnsafe call: each
 * resumption records the result, sets the sign bit of label, and re-enters the static accessor
 * with impl and this continuation.
 */
package app.filestore;

import com.vk.push.core.filedatastore.JsonSerializableFileDataStoreImpl;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadUnsafeContinuation extends ContinuationImpl {
    public final JsonSerializableFileDataStoreImpl impl;
    public JsonSerializableFileDataStoreImpl store;
    public Object result;
    public int label;
    public JsonSerializableFileDataStoreImpl cachedStore;

    public ReadUnsafeContinuation(JsonSerializableFileDataStoreImpl jsonSerializableFileDataStoreImpl, Continuation continuation) {
        super(continuation);
        this.impl = jsonSerializableFileDataStoreImpl;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object obj2 = JsonSerializableFileDataStoreImpl._access$readUnsafe_IoAF18A(this.impl, this);
        // A suspension marker is returned as is; any other outcome is boxed in a Result for the
        // caller.
        return obj2 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj2 : new Result(obj2);
    }
}
