/*
 * Stateless WebView value callback exposed as one shared instance; the received value must be a
 * Boolean, or the cast throws ClassCastException.
 */
package app.device;

import android.webkit.ValueCallback;

import com.e1c.mobile.HTTPConnectionImpl;

public final class BooleanCallback implements ValueCallback
{
    public static final BooleanCallback INSTANCE = new BooleanCallback();

    @Override
    public final void onReceiveValue(Object obj)
    {
        Boolean bool = (Boolean)obj;
        Object lock = HTTPConnectionImpl.bufferLock;
    }
}
