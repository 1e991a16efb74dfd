/*
 * Two final strings; the constructor's label parameter is stored as name.
 */
package app.api.callback;

public final class NamedValue {

    public final String name;
    public final String value;

    public NamedValue(String label, String value) {
        name = label;
        this.value = value;
    }
}
