package app.core;

/**
 * Marker contract of the SDK component.
 */
public interface SdkComponent {
}
