/*
 * Immutable String key with a boxed Long value that may be null.
 */
package app.api.callback;

public final class KeyedValueEvent {

    public final String key;
    public final Long value;

    public KeyedValueEvent(String key, Long value) {
        this.key = key;
        this.value = value;
    }
}
