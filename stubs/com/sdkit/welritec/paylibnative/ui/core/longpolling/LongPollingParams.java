// Stand-in for the unserved payment SDK's long-polling settings (first timeout, later timeouts,
// retry count); the SDK is not in the tree or on Maven Central. Only the called members.
package com.sdkit.welritec.paylibnative.ui.core.longpolling;

public final class LongPollingParams {
    public final long timeoutFirst;
    public final long timeoutNext;
    public final int retryCount;

    public LongPollingParams(long timeoutFirst, long timeoutNext, int retryCount) {
        this.timeoutFirst = timeoutFirst;
        this.timeoutNext = timeoutNext;
        this.retryCount = retryCount;
    }

    @Override
    public String toString() {
        return "LongPollingParams(timeoutFirst=" + timeoutFirst + ", timeoutNext=" + timeoutNext
                + ", retryCount=" + retryCount + ")";
    }
}
