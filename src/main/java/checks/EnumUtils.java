package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null check of the int-coded enum parameters, where 0 stands for null.
 */
public final class EnumUtils {
    private EnumUtils() {
    }

    public static void checkEnumNotNull(int value, String name) {
        if (value == 0) {
            Intrinsics.checkNotNullParameter(null, name);
        }
    }
}
