/*
 * Function1 with two preset instances, selected by kind. ERROR_TO_UNIT (kind 0) requires a
 * non-null Throwable, discards it and returns Unit. ID_TO_RESULT (any other kind) reads id from an
 * IdDto and wraps it in a new IdResult.
 */
package billing;

import dto.IdDto;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import model.IdResult;

public final class ErrorOrProductMapper extends Lambda implements Function1 {

    public static final ErrorOrProductMapper ERROR_TO_UNIT = new ErrorOrProductMapper(1, 0);
    public static final ErrorOrProductMapper ID_TO_RESULT = new ErrorOrProductMapper(1, 1);

    public final int kind;

    /**
     * length is the arity passed to Lambda, and both preset instances use 1.
     */
    public ErrorOrProductMapper(int length, int kind
    ) {
        super(length);
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object arg) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((Throwable) arg, "it");
                return Unit.INSTANCE;
            default:
                final String id = ((IdDto) arg).id;
                return new IdResult(id);
        }
    }
}
