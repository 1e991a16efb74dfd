/*
 * Holds a single description string, set once in the constructor.
 */
package app.api.callback;

public final class DescriptionValue {
    public final String description;

    public DescriptionValue(String description) {
        this.description = description;
    }
}
