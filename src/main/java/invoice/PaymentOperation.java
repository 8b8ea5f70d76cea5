/*
 * Value object pairing an int operation code with an optional code string and a required value
 * string; equals and hashCode cover all three, and toString names the operation code.
 */
package invoice;

public final class PaymentOperation {
    public final String code;
    /**
     * Operation code, named by toString as 1 PAYMENT, 2 PREPARE_PAYMENT, 3 PAYMENT_LOYALTY_POINTS,
     * 4 RECURRENT_LOYALTY_POINTS; other values print null.
     */
    public final int operation;
    public final String value;

    /**
     * code is the one field left unchecked and may be null.
     */
    public PaymentOperation(int operation, String code, String value) {
        checks.EnumUtils.checkEnumNotNull(operation, "operation");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        this.operation = operation;
        this.code = code;
        this.value = value;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentOperation)) {
            return false;
        }
        PaymentOperation paymentOperation = (PaymentOperation) obj;
        return this.operation == paymentOperation.operation && kotlin.jvm.internal.Intrinsics.areEqual(this.code, paymentOperation.code) && kotlin.jvm.internal.Intrinsics.areEqual(this.value, paymentOperation.value);
    }

    public final int hashCode() {
        // Multiplies the operation's ordinal by 31, folds in code via combineHash, then adds
        // value's hash last.
        return this.value.hashCode() + util.HashUtils.combineHash(this.code, util.HashUtils.ordinal(this.operation) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PaymentOperation(operation=");
        int operation = this.operation;
        sb.append(operation != 1 ? operation != 2 ? operation != 3 ? operation != 4 ? "null" : "RECURRENT_LOYALTY_POINTS" : "PAYMENT_LOYALTY_POINTS" : "PREPARE_PAYMENT" : "PAYMENT");
        sb.append(", code=");
        sb.append(this.code);
        sb.append(", value=");
        return util.StringUtils.appendAndBuild(sb, this.value, ')');
    }
}
