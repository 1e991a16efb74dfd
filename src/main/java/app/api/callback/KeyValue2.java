/*
 * Two final strings, key and value, fixed when the constructor runs.
 */
package app.api.callback;

public final class KeyValue2 {

    public final String key;
    public final String value;

    public KeyValue2(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
