/*
 * Holds the resume state for a suspended FileDataSource.getData_IoAF18A call: on resumption it
 * stores the incoming result, sets the sign bit of label, and calls getData_IoAF18A again with
 * itself.
 */
package app.filestore;

import com.vk.push.core.filedatastore.FileDataSource;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetDataContinuation extends ContinuationImpl {
    public final FileDataSource source;
    public Object result;
    public int label;

    public GetDataContinuation(FileDataSource fileDataSource, Continuation continuation) {
        super(continuation);
        this.source = fileDataSource;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object obj2 = this.source.getData_IoAF18A(this);
        // The suspension marker passes up unchanged; any other value is wrapped in a Result.
        return obj2 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj2 : new Result(obj2);
    }
}
