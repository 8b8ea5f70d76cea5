/*
 * Callback invoked with the Download whose state has changed.
 */
package app.model;

public interface DownloadListener {
    void onDownloadChanged(Download d);
}
