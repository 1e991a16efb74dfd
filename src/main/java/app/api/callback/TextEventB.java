/*
 * Holds one String, fixed at construction and possibly null.
 */
package app.api.callback;

public final class TextEventB {
    public final String text;
    public TextEventB(String text) {
        this.text = text;
    }
}
