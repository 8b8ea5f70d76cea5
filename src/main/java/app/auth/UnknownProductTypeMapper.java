/*
 * One-argument function that maps any non-null Throwable to UnauthorizedProductType.UNKNOWN,
 * shared through the INSTANCE singleton.
 */
package app.auth;

import ru.rustore.sdk.billingclient.impl.domain.model.UnauthorizedProductType;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class UnknownProductTypeMapper extends Lambda implements Function1 {
    public static final UnknownProductTypeMapper INSTANCE = new UnknownProductTypeMapper(1);

    public UnknownProductTypeMapper(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to Throwable first, so a value of another type fails with
        // ClassCastException and null fails the check.
        Intrinsics.checkNotNullParameter((Throwable) obj, "it");
        return UnauthorizedProductType.UNKNOWN;
    }
}
