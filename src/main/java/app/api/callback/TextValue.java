/*
 * Immutable carrier for one text string, which may be null.
 */
package app.api.callback;

public final class TextValue {
    public final String text;

    public TextValue(String text) {
        this.text = text;
    }
}
