/*
 * Mutable holder: text is a public field, null until a caller sets it.
 */
package app.api.callback;

public final class TextHolderB {
    public String text;
}
