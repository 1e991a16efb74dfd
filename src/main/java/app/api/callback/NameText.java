/*
 * Immutable carrier for one name string, which may be null.
 */
package app.api.callback;

public final class NameText {
    public final String name;

    public NameText(String name) {
        this.name = name;
    }
}
