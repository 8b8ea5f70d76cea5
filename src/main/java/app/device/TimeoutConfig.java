/*
 * Permission request that reports the constructor's value as its callback id, always uses request
 * code 9500 and supplies no result callback.
 */
package app.device;

import com.e1c.mobile.App;

import java.util.function.Consumer;

public final class TimeoutConfig implements App.PermissionRequest {

    public final long timeoutMillis;

    public TimeoutConfig(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public long getCallbackId() {
        return timeoutMillis;
    }

    @Override
    public int getRequestCode() {
        return 9500;
    }

    @Override
    public Consumer<Boolean> getCallback() {
        return null;
    }
}
