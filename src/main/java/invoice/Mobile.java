/*
 * Payment method identified by a phone number; equality, hash and text all derive from that single
 * field.
 */
package invoice;

public final class Mobile extends PaymentMethod {
    public final String phoneNumber;

    /**
     * Stores the number as given; unlike ByCard, no null check runs here.
     */
    public Mobile(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Mobile) && kotlin.jvm.internal.Intrinsics.areEqual(this.phoneNumber, ((Mobile) obj).phoneNumber);
    }

    public final int hashCode() {
        return this.phoneNumber.hashCode();
    }

    public final String toString() {
        return util.StringUtils.appendAndBuild(new StringBuilder("Mobile(phoneNumber="), this.phoneNumber, ')');
    }
}
