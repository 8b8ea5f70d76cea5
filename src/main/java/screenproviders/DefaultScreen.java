package screenproviders;

/**
 * The payment sheet's default screen. It takes no arguments, so one INSTANCE serves every use.
 */
public final class DefaultScreen {
    public static final DefaultScreen INSTANCE = new DefaultScreen();

    private DefaultScreen() {
    }
}
