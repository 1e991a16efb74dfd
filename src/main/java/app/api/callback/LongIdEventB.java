/*
 * Immutable holder of a boxed Long id that may be null.
 */
package app.api.callback;

public final class LongIdEventB {

    public final Long id;

    public LongIdEventB(Long id) {
        this.id = id;
    }
}
