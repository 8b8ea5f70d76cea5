/*
 * Estimates recent scroll movement by summing deltas with decay, keeping separate sums and window
 * start times for X (firstTime) and Y (secondTime). The first sample resets everything. Each
 * sample with a new timestamp halves both sums and moves both start times halfway toward the
 * previous sample. A change of direction on one axis restarts only that axis.
 */
package com.e1c.mobile;

public final class ScrollTracker {
    public long firstTime;
    public long secondTime;
    public long lastTime;
    public float velocityX;
    public float velocityY;
    public boolean started;
    public int startCount;
    public int stopCount;

    public final void addSample(long currentTime, float xDelta, float yDelta) {
        if (!this.started) {
            this.lastTime = currentTime;
            this.secondTime = currentTime;
            this.firstTime = currentTime;
            this.velocityX = 0.0f;
            this.velocityY = 0.0f;
            this.started = true;
        } else if (currentTime != this.lastTime) {
            this.firstTime = (this.firstTime + this.lastTime) / 2;
            this.velocityX /= 2.0f;
            this.secondTime = (this.lastTime + this.secondTime) / 2;
            this.velocityY /= 2.0f;
        }
        // The delta is added when it has the same sign as the sum or either is zero. With
        // velocityX 10 halved to 5 and xDelta 4, the sum becomes 9. With xDelta -3, it restarts at
        // -3 and firstTime moves to the previous sample's time.
        if ((this.velocityX >= 0.0f || xDelta <= 0.0f) && (this.velocityX <= 0.0f || xDelta >= 0.0f)) {
            this.velocityX += xDelta;
        } else {
            this.velocityX = xDelta;
            this.firstTime = this.lastTime;
        }
        if ((this.velocityY >= 0.0f || yDelta <= 0.0f) && (this.velocityY <= 0.0f || yDelta >= 0.0f)) {
            this.velocityY += yDelta;
        } else {
            this.velocityY = yDelta;
            this.secondTime = this.lastTime;
        }
        this.lastTime = currentTime;
    }
}
