/*
 * Holds the eight SMS confirmation limits as immutable values. The constructor accepts them only
 * when the presence mask marks all eight as seen. equals, hashCode and toString each cover all
 * eight fields.
 */
package app.invoice.json;

import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * The "extra" object of a user action: the SMS limits of the confirmation step. All eight elements
 * are required.
 */
public final class ExtraParamsJson {
    public static final ActionParamsSerializerAccessor Companion = new ActionParamsSerializerAccessor();
    public final int smsRequestAttemptsMaxNumber;
    public final int sentSmsNumber;
    public final int smsCodeEnterAttemptsNumber;
    public final int smsRequestInterval;
    public final int smsCodeLength;
    public final String smsSentTime;
    public final String smsCodeExpiredTime;
    public final int codeEnterAttemptsMaxNumber;

    public ExtraParamsJson(int seen, int smsRequestAttemptsMaxNumber, int sentSmsNumber, int smsCodeEnterAttemptsNumber,
            int smsRequestInterval, int smsCodeLength, String smsSentTime, String smsCodeExpiredTime, int codeEnterAttemptsMaxNumber) {
        // 255 covers bits 0 to 7, one per argument. A mask such as 254, with bit 0 clear, fails
        // the check. Bits above 7 are dropped by the & 255 and do not matter.
        if (255 != (seen & 255)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 255, ActionParamsJsonSerializer.descriptor);
            // throwMissingFieldException always throws. The throw null only tells Java that this
            // branch ends here, so the final fields need no assignment on it.
            throw null;
        }
        this.smsRequestAttemptsMaxNumber = smsRequestAttemptsMaxNumber;
        this.sentSmsNumber = sentSmsNumber;
        this.smsCodeEnterAttemptsNumber = smsCodeEnterAttemptsNumber;
        this.smsRequestInterval = smsRequestInterval;
        this.smsCodeLength = smsCodeLength;
        this.smsSentTime = smsSentTime;
        this.smsCodeExpiredTime = smsCodeExpiredTime;
        this.codeEnterAttemptsMaxNumber = codeEnterAttemptsMaxNumber;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExtraParamsJson)) {
            return false;
        }
        ExtraParamsJson other = (ExtraParamsJson) obj;
        // The int fields are compared by value and the two strings with equals; two instances are
        // equal only when all eight fields match.
        return this.smsRequestAttemptsMaxNumber == other.smsRequestAttemptsMaxNumber && this.sentSmsNumber == other.sentSmsNumber
                && this.smsCodeEnterAttemptsNumber == other.smsCodeEnterAttemptsNumber && this.smsRequestInterval == other.smsRequestInterval
                && this.smsCodeLength == other.smsCodeLength && this.smsSentTime.equals(other.smsSentTime)
                && this.smsCodeExpiredTime.equals(other.smsCodeExpiredTime) && this.codeEnterAttemptsMaxNumber == other.codeEnterAttemptsMaxNumber;
    }

    @Override
    public final int hashCode() {
        // A base-31 polynomial over the fields in declaration order. It uses the same fields as
        // equals, so equal objects hash alike; int overflow wraps silently.
        int h = ((((this.smsRequestAttemptsMaxNumber * 31 + this.sentSmsNumber) * 31 + this.smsCodeEnterAttemptsNumber) * 31
                + this.smsRequestInterval) * 31 + this.smsCodeLength) * 31;
        h = (h + this.smsSentTime.hashCode()) * 31;
        h = (h + this.smsCodeExpiredTime.hashCode()) * 31;
        return h + this.codeEnterAttemptsMaxNumber;
    }

    @Override
    public final String toString() {
        return "ExtraParamsJson(smsRequestAttemptsMaxNumber=" + this.smsRequestAttemptsMaxNumber + ", sentSmsNumber=" + this.sentSmsNumber
                + ", smsCodeEnterAttemptsNumber=" + this.smsCodeEnterAttemptsNumber + ", smsRequestInterval=" + this.smsRequestInterval
                + ", smsCodeLength=" + this.smsCodeLength + ", smsSentTime=" + this.smsSentTime + ", smsCodeExpiredTime=" + this.smsCodeExpiredTime
                + ", codeEnterAttemptsMaxNumber=" + this.codeEnterAttemptsMaxNumber + ')';
    }
}
