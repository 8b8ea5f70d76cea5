/*
 * Stateless SourceMarker singleton, distinguished from other markers by its type alone.
 */
package payment;

public final class BackgroundMarker extends SourceMarker {
    public static final BackgroundMarker INSTANCE = new BackgroundMarker();
}
