/*
 * Stateless SourceMarker singleton; it has no fields, so only its type or identity distinguishes
 * it.
 */
package payment;

public final class ForegroundMarker extends SourceMarker {
    public static final ForegroundMarker INSTANCE = new ForegroundMarker();
}
