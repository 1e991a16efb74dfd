/*
 * Holds a single value string, set once in the constructor.
 */
package app.api.callback;

public final class TextValue2 {
    public final String value;

    public TextValue2(String value) {
        this.value = value;
    }
}
