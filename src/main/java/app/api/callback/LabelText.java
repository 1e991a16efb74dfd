/*
 * Immutable carrier for one label string, which may be null.
 */
package app.api.callback;

public final class LabelText {
    public final String label;

    public LabelText(String label) {
        this.label = label;
    }
}
