/*
 * A plain value pairing a payment way with a flag. Equality, hash and text are all built from both
 * fields. Two items are equal only when they hold the very same way reference and the same flag.
 */
package app.wayitems;

import app.torlanor.PaymentWay;

/**
 * One payment way of the payment ways list and whether it is the flagged one.
 */
public final class PaymentWayItem {
    public final PaymentWay way;
    public final boolean isSelected;

    public PaymentWayItem(PaymentWay way, boolean isSelected) {
        this.way = way;
        this.isSelected = isSelected;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PaymentWayItem)) {
            return false;
        }
        PaymentWayItem item = (PaymentWayItem) obj;
        return way == item.way && isSelected == item.isSelected;
    }

    @Override
    public int hashCode() {
        // The hash is the way's hash times 31, plus 1 when selected. Example: a null way that is
        // selected hashes to 0 * 31 + 1 = 1.
        return (way == null ? 0 : way.hashCode()) * 31 + (isSelected ? 1 : 0);
    }

    @Override
    public String toString() {
        return "PaymentWayItem(way=" + way + ", isSelected=" + isSelected + ")";
    }
}
