/*
 * Immutable holder of a boxed Long id, which may be null.
 */
package app.api.callback;

public final class LongIdEvent {

    public final Long id;

    public LongIdEvent(Long id) {
        this.id = id;
    }
}
