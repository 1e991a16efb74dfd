/*
 * Final pair of two Strings, a name and a value, either possibly null.
 */
package app.api.callback;

public final class NameValueEvent {
    public final String name;
    public final String value;
    public NameValueEvent(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
