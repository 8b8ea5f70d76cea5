package app.invoice.json;

/**
 * Payment parameter with the key "deeplink": the link that opens the paying application.
 */
public final class DeeplinkJson extends ValueBase {
    public static final DeeplinkJsonCompanion Companion = new DeeplinkJsonCompanion();
    public final String value;

    /**
     * Bit 0 of the mask marks value as present; when it is clear, value stays null.
     */
    public DeeplinkJson(int seen, String value) {
        if ((seen & 1) == 0) {
            this.value = null;
        } else {
            this.value = value;
        }
    }

    @Override
    public final String toString() {
        return util.StringUtils.appendAndBuild(new StringBuilder("DeeplinkJson(value="), this.value, ')');
    }
}
