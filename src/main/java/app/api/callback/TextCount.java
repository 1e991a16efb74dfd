/*
 * Pairs a text with a boxed Integer count, which may be null.
 */
package app.api.callback;

public final class TextCount {
    public final String text;
    public final Integer count;

    public TextCount(String text, Integer count) {
        this.text = text;
        this.count = count;
    }
}
