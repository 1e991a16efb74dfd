/*
 * Immutable key and value string pair, both fixed at construction.
 */
package app.api.callback;

public final class KeyValuePair {
    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
