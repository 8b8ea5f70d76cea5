/*
 * Holds the resume state for a suspended FileDataSource.setData_gIAlu_s call: on resumption it
 * records the incoming result, sets the sign bit of label, and calls setData_gIAlu_s again with a
 * null first argument and itself, returning the suspension marker as is or any other value wrapped
 * in a Result.
 */
package app.filestore;

import com.vk.push.core.filedatastore.FileDataSource;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetDataContinuation extends ContinuationImpl {
    public final FileDataSource source;
    public Object result;
    public int label;

    public SetDataContinuation(FileDataSource fileDataSource, Continuation continuation) {
        super(continuation);
        this.source = fileDataSource;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object data = this.source.setData_gIAlu_s(null, this);
        return data == CoroutineSingletons.COROUTINE_SUSPENDED ? data : new Result(data);
    }
}
