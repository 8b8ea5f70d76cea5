/*
 * Mutable record of one download's location, type, tag and byte progress.
 */
package app.model;

public final class Download {
    public String url;
    public String path;
    public String mimeType;
    public String etag;
    /**
     * Both counters start at -1 before any progress is recorded.
     */
    public long bytesDone = -1;
    public long bytesTotal = -1;
}
