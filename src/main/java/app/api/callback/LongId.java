/*
 * Holds a single nullable Long id, set once in the constructor.
 */
package app.api.callback;

public final class LongId {
    public final Long id;

    public LongId(Long id) {
        this.id = id;
    }
}
