package locale;

/**
 * The device locale as the payment requests see it; the host app's locale is read from AppInfo2.
 */
public final class LocaleInfo {
}
