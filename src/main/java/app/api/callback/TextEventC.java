/*
 * Holds one String, fixed at construction and possibly null.
 */
package app.api.callback;

public final class TextEventC {
    public final String text;
    public TextEventC(String text) {
        this.text = text;
    }
}
