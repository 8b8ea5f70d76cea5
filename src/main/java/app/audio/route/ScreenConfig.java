package app.audio.route;

/** The size and format of a remote screen. */
public class ScreenConfig {
    public short id;
    public int width;
    public int height;
    public int format;
}
