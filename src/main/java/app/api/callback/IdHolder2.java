/*
 * Wraps a boxed Long id, which, unlike a primitive long, may be null.
 */
package app.api.callback;

public final class IdHolder2 {

    public final Long id;

    public IdHolder2(Long id) {
        this.id = id;
    }
}
