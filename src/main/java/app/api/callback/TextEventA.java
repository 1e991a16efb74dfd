/*
 * Holds one String, fixed at construction and possibly null.
 */
package app.api.callback;

public final class TextEventA {
    public final String text;
    public TextEventA(String text) {
        this.text = text;
    }
}
