/*
 * Pairs a boxed user id with a raw HashMap of data; rawtypes warnings are suppressed.
 */
package app.api.callback;

import java.util.HashMap;

@SuppressWarnings("rawtypes")
public final class UserDataEvent {

    public final Long userId;
    public final HashMap data;

    public UserDataEvent(Long userId, HashMap data) {
        this.userId = userId;
        this.data = data;
    }
}
