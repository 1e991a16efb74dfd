/*
 * Holds a single nullable Integer id, set once in the constructor.
 */
package app.api.callback;

public final class IdWrapper {
    public final Integer id;

    public IdWrapper(Integer id) {
        this.id = id;
    }
}
