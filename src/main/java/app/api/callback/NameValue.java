/*
 * Holds a single name string, set once in the constructor.
 */
package app.api.callback;

public final class NameValue {
    public final String name;

    public NameValue(String name) {
        this.name = name;
    }
}
