/*
 * Forwards download change events to a listener held through a weak reference. Once that listener
 * is collected, events are dropped silently; the reference must be assigned before the first
 * event.
 */
package app.model;

import java.lang.ref.WeakReference;

public final class ForwardingListener implements DownloadListener {

    public WeakReference listener;

    @Override
    public final void onDownloadChanged(final Download download) {
        final DownloadListener downloadListener =
                (DownloadListener) this.listener.get();
        if (downloadListener != null) {
            downloadListener.onDownloadChanged(download);
        }
    }
}
