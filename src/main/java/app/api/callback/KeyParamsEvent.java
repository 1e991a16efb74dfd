/*
 * Pairs a String key with a raw HashMap; the map reference is kept, not copied.
 */
package app.api.callback;

import java.util.HashMap;

public final class KeyParamsEvent {
    public final String key;
    public final HashMap params;
    public KeyParamsEvent(String key, HashMap params) {
        this.key = key;
        this.params = params;
    }
}
