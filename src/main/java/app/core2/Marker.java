package app.core2;

/**
 * Base of the marker objects that are told apart by identity (app.sentinels.Sentinel).
 */
public abstract class Marker {
}
