/*
 * Payment method carrying a list of operations; equality and hashing delegate to the list, so both
 * element order and contents count.
 */
package invoice;

import java.util.List;

public final class WithLoyalty extends PaymentMethod {
    public final List operations;

    public WithLoyalty(List operations) {
        // The list is stored by reference, so changes made through that reference alter this
        // object's equality and hash.
        this.operations = operations;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof WithLoyalty) && kotlin.jvm.internal.Intrinsics.areEqual(this.operations, ((WithLoyalty) obj).operations);
    }

    public final int hashCode() {
        return this.operations.hashCode();
    }

    public final String toString() {
        return util.StringUtils.appendAndBuild(new StringBuilder("WithLoyalty(operations="), this.operations, ')');
    }
}
