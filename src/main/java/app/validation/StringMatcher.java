/*
 * Declares a pattern accessor and a boolean check taking input and lastSymbol.
 */
package app.validation;

public interface StringMatcher {
    String pattern();
    boolean matches(String input, String lastSymbol);
}
