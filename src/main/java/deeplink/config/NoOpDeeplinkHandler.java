/*
 * A string matcher that rejects every input, whatever deeplink and prefix are passed to matches.
 */
package deeplink.config;

import app.validation.StringMatcher;

public final class NoOpDeeplinkHandler implements StringMatcher {

    @Override
    public final String pattern() {
        return "";
    }

    @Override
    public final boolean matches(String deeplink, String prefix) {
        return false;
    }
}
