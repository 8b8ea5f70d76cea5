/*
 * Holds loyalty-offer details: amount bounds, a service code and three display strings. Any field
 * may be null, so equals, hashCode and toString treat null as an ordinary value. All three put
 * serviceCode first, even though the constructor takes minAmount first, so match by name, not
 * position, when editing.
 */
package invoice;

public final class Loyalty {
    public final String actionLabel;
    public final Integer maxAmount;
    public final Integer minAmount;
    public final String serviceCode;
    public final String visualAmount;
    public final String visualLabel;

    /**
     * No argument is checked; any of the six may be null.
     */
    public Loyalty(Integer minAmount, Integer maxAmount, String serviceCode, String visualAmount, String actionLabel, String visualLabel) {
        this.serviceCode = serviceCode;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.visualAmount = visualAmount;
        this.actionLabel = actionLabel;
        this.visualLabel = visualLabel;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Loyalty)) {
            return false;
        }
        Loyalty loyalty = (Loyalty) obj;
        // Fields are compared one at a time, and the first mismatch returns false at once.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.serviceCode, loyalty.serviceCode)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.minAmount, loyalty.minAmount)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.maxAmount, loyalty.maxAmount)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.visualAmount, loyalty.visualAmount)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.actionLabel, loyalty.actionLabel)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.visualLabel, loyalty.visualLabel);
    }

    public final int hashCode() {
        // Polynomial hash over the six fields, with null counted as 0; serviceCode ends up
        // weighted by 31 to the fifth, so serviceCode "a" alone gives 97 times 28629151 =
        // 2777027647, which wraps to -1517939649 in int arithmetic.
        int hashCode = (this.serviceCode == null ? 0 : this.serviceCode.hashCode()) * 31;
        Integer minAmount = this.minAmount;
        int visualLabelHash = 0;
        int withMinAmount = (hashCode + (minAmount == null ? 0 : minAmount.hashCode())) * 31;
        Integer maxAmount = this.maxAmount;
        int withMaxAmount = (withMinAmount + (maxAmount == null ? 0 : maxAmount.hashCode())) * 31;
        String visualAmount = this.visualAmount;
        int withVisualAmount = (withMaxAmount + (visualAmount == null ? 0 : visualAmount.hashCode())) * 31;
        String actionLabel = this.actionLabel;
        int withActionLabel = (withVisualAmount + (actionLabel == null ? 0 : actionLabel.hashCode())) * 31;
        String visualLabel = this.visualLabel;
        // visualLabel is added last with no multiplier, so visualLabel "a" alone hashes to 97, and
        // a Loyalty with every field null hashes to 0.
        if (visualLabel != null) {
            visualLabelHash = visualLabel.hashCode();
        }
        return withActionLabel + visualLabelHash;
    }

    /**
     * Null fields appear as the text null, because StringBuilder prints null references that way.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("Loyalty(serviceCode=");
        sb.append(this.serviceCode);
        sb.append(", minAmount=");
        sb.append(this.minAmount);
        sb.append(", maxAmount=");
        sb.append(this.maxAmount);
        sb.append(", visualAmount=");
        sb.append(this.visualAmount);
        sb.append(", actionLabel=");
        sb.append(this.actionLabel);
        sb.append(", visualLabel=");
        return util.StringUtils.appendAndBuild(sb, this.visualLabel, ')');
    }
}
