/*
 * Declares matches2, a boolean test over two strings.
 */
package app.ui.widgets;

public interface StringMatcher {
    boolean matches2(String promoCode, String value);
}
