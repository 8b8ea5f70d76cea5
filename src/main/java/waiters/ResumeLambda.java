/*
 * One-argument callback whose caseId picks how the incoming value resumes the held
 * CancellableContinuation: with Unit, with the value itself, or with a failure built from a
 * Throwable. Apart from case 0, each case resumes only while the continuation is active, and every
 * case returns Unit.
 */
package waiters;

import app.keys.CompositeKey;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ResumeLambda extends Lambda implements Function1 {
    /**
     * 0 and 1 resume with Unit, 3, 4 and 6 pass the value on, while 2, 5 and any other value
     * resume with a failure.
     */
    public final int caseId;
    public final CancellableContinuation continuation;

    public ResumeLambda(CancellableContinuation cancellableContinuation, int i) {
        super(1);
        this.caseId = i;
        this.continuation = cancellableContinuation;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CancellableContinuation cancellableContinuation;
        int i = this.caseId;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                // Case 0 ignores its argument and skips the isActive check, so it resumes even a
                // continuation that is no longer active.
                this.continuation.resumeWith(unit);
                return unit;
            case 1:
                Intrinsics.checkNotNullParameter((Unit) obj, "it");
                CancellableContinuation cancellableContinuation2 = this.continuation;
                // The isActive check leaves a continuation that has already been resumed or
                // cancelled untouched, so a late callback is dropped.
                if (cancellableContinuation2.isActive()) {
                    cancellableContinuation2.resumeWith(unit);
                }
                return unit;
            case 2:
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(th, "error");
                CancellableContinuation cancellableContinuation3 = this.continuation;
                if (cancellableContinuation3.isActive()) {
                    // createFailure wraps the error so the suspended caller sees it thrown rather
                    // than returned as a value.
                    cancellableContinuation3.resumeWith(ResultKt.createFailure(th));
                }
                return unit;
            case 3:
                CancellableContinuation cancellableContinuation4 = this.continuation;
                if (cancellableContinuation4.isActive()) {
                    cancellableContinuation4.resumeWith(obj);
                }
                return unit;
            case 4:
                // The cast fails with ClassCastException for a value of another type, before the
                // null check runs.
                CompositeKey compositeKey = (CompositeKey) obj;
                Intrinsics.checkNotNullParameter(compositeKey, "payInfo");
                CancellableContinuation cancellableContinuation5 = this.continuation;
                if (cancellableContinuation5.isActive()) {
                    cancellableContinuation5.resumeWith(compositeKey);
                }
                return unit;
            case 5:
                Throwable th2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(th2, "error");
                CancellableContinuation cancellableContinuation6 = this.continuation;
                if (cancellableContinuation6.isActive()) {
                    cancellableContinuation6.resumeWith(ResultKt.createFailure(th2));
                }
                return unit;
            case 6:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "token");
                cancellableContinuation = this.continuation;
                if (cancellableContinuation.isActive()) {
                    cancellableContinuation.resumeWith(str);
                }
                // break reaches the shared return below, which yields the same Unit as the earlier
                // cases.
                break;
            default:
                Throwable th3 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(th3, "error");
                cancellableContinuation = this.continuation;
                if (cancellableContinuation.isActive()) {
                    cancellableContinuation.resumeWith(ResultKt.createFailure(th3));
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
