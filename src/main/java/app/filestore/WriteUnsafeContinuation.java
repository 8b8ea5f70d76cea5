/*
 * Holds the resume state for a suspended JsonSerializableFileDataStoreImpl writeUnsafe call,
 * re-entered through a static accessor with impl, a null value argument and this continuation.
 */
package app.filestore;

import com.vk.push.core.filedatastore.JsonSerializableFileDataStoreImpl;
import com.vk.push.core.filedatastore.JsonSerializer;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WriteUnsafeContinuation extends ContinuationImpl {
    public final JsonSerializableFileDataStoreImpl impl;
    public JsonSerializableFileDataStoreImpl store;
    public Object value;
    public int label;
    public JsonSerializer serializer;
    public JsonSerializableFileDataStoreImpl cachedStore;

    public WriteUnsafeContinuation(JsonSerializableFileDataStoreImpl jsonSerializableFileDataStoreImpl, Continuation continuation) {
        super(continuation);
        this.impl = jsonSerializableFileDataStoreImpl;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Unlike in the sibling continuations, the incoming result is kept in a field called
        // value, and the sign bit of label is set before re-entry.
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        Object objWriteUnsafe = JsonSerializableFileDataStoreImpl._access$writeUnsafe_gIAlu_s(this.impl, null, this);
        // The suspension marker is passed up unwrapped; anything else becomes a Result.
        return objWriteUnsafe == CoroutineSingletons.COROUTINE_SUSPENDED ? objWriteUnsafe : new Result(objWriteUnsafe);
    }
}
