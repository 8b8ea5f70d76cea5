/*
 * Holds one tracked phone call: number and start time are fixed, while end time, status and
 * duration change later and are passed to TelephonyToolsImpl.onPhoneStateChanged by report.
 */
package com.e1c.mobile;

public final class CallTracker {
    public final String number;
    public final long startTime;
    public long endTime;
    public int status;
    public int duration;
    public long callId;

    public CallTracker(TelephonyToolsImpl phoneState, long callId, String number, long startTime, int status, int duration) {
        this.number = number;
        this.startTime = startTime;
        this.endTime = startTime;
        this.status = status;
        this.duration = duration;
        this.callId = callId;
    }

    public void report() {
        // A callId of 0 means the call is never reported.
        if (callId != 0) {
            TelephonyToolsImpl.onPhoneStateChanged(this.callId, this.number, this.endTime, this.status, this.duration);
        }
    }
}
