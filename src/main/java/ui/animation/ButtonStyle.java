package ui.animation;

/**
 * Colours and icon of the payment sheet's pay button.
 */
public class ButtonStyle {

    /**
     * The theme's own button colours, with no icon.
     */
    public static final ButtonStyle DEFAULT = new ButtonStyle(0, 0, null);

    // colour or theme attribute of the background (0: the theme's own)
    public final int background;

    // colour or theme attribute of the text (0: the theme's own)
    public final int foreground;

    // icon shown on the button, or null
    public final Icon icon;

    public ButtonStyle(int background, int foreground, Icon icon) {
        this.background = background;
        this.foreground = foreground;
        this.icon = icon;
    }

    /**
     * Icon of the button and the string read out for it.
     */
    public static final class Icon {
        public final int image;
        public final Integer announcement;

        /** The last argument is the Kotlin default-argument mask; the values given are kept as they are. */
        public Icon(int image, Integer announcement, int mask) {
            this.image = image;
            this.announcement = announcement;
        }
    }
}
