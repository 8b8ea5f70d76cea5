package app.vdr.listener;

/**
 * Vdr回调
 */
public interface VdrCallback {
}
