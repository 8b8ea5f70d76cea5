/*
 * Empty abstract base with no members, extended by BackgroundMarker and ForegroundMarker.
 */
package payment;

public abstract class SourceMarker {
}
