/*
 * Final pair of a boxed Long id, possibly null, and a name.
 */
package app.api.callback;

public final class IdNameEvent {
    public final Long id;
    public final String name;
    public IdNameEvent(Long id, String name) {
        this.id = id;
        this.name = name;
    }
}
