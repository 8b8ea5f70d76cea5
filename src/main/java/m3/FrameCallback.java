package m3;

/**
 * Callback handed with a bitmap to BitmapConsumer.deliverBitmap; no caller invokes a member of it.
 */
public interface FrameCallback {
}
