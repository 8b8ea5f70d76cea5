/*
 * Immutable snapshot of a payment status check: an int-coded status, whether the long-polling
 * request timed out, and an optional user message, trace id, subscription flag and card number.
 * Only paymentStatus is checked in the constructor, and the other reference fields may be null.
 * equals, hashCode and toString cover all six fields, and toString turns the status code into a
 * name.
 */
package payment.state;

import checks.EnumUtils;

public final class PaymentStatusPayload {
    public final String cardNumber;
    /**
     * Nullable Boolean with three states, true, false or null; null hashes as 0 and equals only
     * another null.
     */
    public final Boolean isSubscription;
    public final boolean isRequestWithLongPollingTimedOut;
    /**
     * Int code that toString reads as 1 SUCCESS, 2 CANCELLED, 3 ERROR and 4 TIMEOUT.
     */
    public final int paymentStatus;
    public final String traceId;
    public final String userMessage;

    public PaymentStatusPayload(int paymentStatus, boolean isRequestWithLongPollingTimedOut, String userMessage, String traceId, Boolean isSubscription, String cardNumber) {
        // paymentStatus goes through checkEnumNotNull before it is stored.
        EnumUtils.checkEnumNotNull(paymentStatus, "paymentStatus");
        this.paymentStatus = paymentStatus;
        this.isRequestWithLongPollingTimedOut = isRequestWithLongPollingTimedOut;
        this.userMessage = userMessage;
        this.traceId = traceId;
        this.isSubscription = isSubscription;
        this.cardNumber = cardNumber;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PaymentStatusPayload) {
                PaymentStatusPayload o = (PaymentStatusPayload) other;
                // The two primitive fields are compared first with ==, then the four nullable ones
                // through null-safe areEqual, so two null values match.
                if (this.paymentStatus == o.paymentStatus && this.isRequestWithLongPollingTimedOut == o.isRequestWithLongPollingTimedOut && kotlin.jvm.internal.Intrinsics.areEqual(this.userMessage, o.userMessage) && kotlin.jvm.internal.Intrinsics.areEqual(this.traceId, o.traceId) && kotlin.jvm.internal.Intrinsics.areEqual(this.isSubscription, o.isSubscription) && kotlin.jvm.internal.Intrinsics.areEqual(this.cardNumber, o.cardNumber)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = util.HashUtils.ordinal(this.paymentStatus) * 31;
        // The flag adds 1 when true and 0 when false, and each null reference field below adds 0.
        int timedOutHash = this.isRequestWithLongPollingTimedOut ? 1 : 0;
        String text = this.userMessage;
        int userMessageHash;
        if (text != null) {
            userMessageHash = text.hashCode();
        } else {
            userMessageHash = 0;
        }
        text = this.traceId;
        int traceIdHash;
        if (text != null) {
            traceIdHash = text.hashCode();
        } else {
            traceIdHash = 0;
        }
        Boolean subscription = this.isSubscription;
        int subscriptionHash;
        if (subscription != null) {
            subscriptionHash = subscription.hashCode();
        } else {
            subscriptionHash = 0;
        }
        text = this.cardNumber;
        int cardNumberHash = 0;
        if (text != null) {
            cardNumberHash = text.hashCode();
        }

        // Multiplies by 31 and adds each field in declaration order, wrapping silently on int
        // overflow. Example: if ordinal returns 0 and only the timeout flag is true, the result is
        // ((((0 + 1) * 31) * 31) * 31) * 31 = 923521.
        return (((((result + timedOutHash) * 31 + userMessageHash) * 31 + traceIdHash) * 31 + subscriptionHash) * 31) + cardNumberHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PaymentStatusPayload(paymentStatus=");
        int status = this.paymentStatus;
        String statusName;
        if (status != 1) {
            if (status != 2) {
                if (status != 3) {
                    if (status != 4) {
                        // A code outside 1 to 4 leaves statusName null, and StringBuilder.append
                        // prints that as the text null.
                        statusName = null;
                    } else {
                        statusName = "TIMEOUT";
                    }
                } else {
                    statusName = "ERROR";
                }
            } else {
                statusName = "CANCELLED";
            }
        } else {
            statusName = "SUCCESS";
        }

        sb.append(statusName);
        sb.append(", isRequestWithLongPollingTimedOut=");
        sb.append(this.isRequestWithLongPollingTimedOut);
        sb.append(", userMessage=");
        sb.append(this.userMessage);
        sb.append(", traceId=");
        sb.append(this.traceId);
        sb.append(", isSubscription=");
        sb.append(this.isSubscription);
        sb.append(", cardNumber=");
        return util.StringUtils.appendAndBuild(sb, this.cardNumber, ')');
    }
}
