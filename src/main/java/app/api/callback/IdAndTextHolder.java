/*
 * Final pair of a boxed id that may be null and a text string.
 */
package app.api.callback;

public final class IdAndTextHolder {
    public final Long id;
    public final String text;
    public IdAndTextHolder(Long id, String text) { this.id = id; this.text = text; }
}
