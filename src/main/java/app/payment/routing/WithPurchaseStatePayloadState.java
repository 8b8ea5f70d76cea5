/*
 * Immutable error state wrapping a PurchaseStatePayload and reported as long polling;
 * PaymentErrorRouter gives it a fixed action.
 */
package app.payment.routing;

import java.util.Objects;

import purchase.PurchaseStatePayload;
import payment.PaymentState;

/**
 * Error state carrying a purchase state payload, obtained by long polling.
 */
public final class WithPurchaseStatePayloadState extends PaymentState {
    public final PurchaseStatePayload payload;

    public WithPurchaseStatePayloadState(PurchaseStatePayload payload) {
        super();
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WithPurchaseStatePayloadState) {
                WithPurchaseStatePayloadState that = (WithPurchaseStatePayloadState) other;
                // Objects.equals treats two null payloads as equal, yet hashCode below still
                // requires a non-null payload.
                return Objects.equals(this.payload, that.payload);
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The added 1 stands for isLongPolling=true, as WithThrowableState adds 1 for a true flag;
        // for example payload hash 2 gives 63.
        return this.payload.hashCode() * 31 + 1;
    }

    @Override
    public final String toString() {
        return "WithPurchaseStatePayload(payload=" + this.payload + ", isLongPolling=true)";
    }
}
