package app.auth;

import functions.Consumer2;
import ru.rustore.sdk.billingclient.impl.domain.model.UnauthorizedProductType;
import runtime.Action;
import runtime.Intrinsics;

/**
 * Maps any error to UNKNOWN. The throwable is null-checked and otherwise ignored.
 */
public final class UnknownProductTypeMapper extends Action implements Consumer2 {
    public static final UnknownProductTypeMapper INSTANCE = new UnknownProductTypeMapper(1);

    public UnknownProductTypeMapper(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Throwable) obj, "it");
        return UnauthorizedProductType.UNKNOWN;
    }
}
