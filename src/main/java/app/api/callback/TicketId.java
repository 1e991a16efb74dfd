/*
 * Holds a single nullable Long id, set once in the constructor.
 */
package app.api.callback;

public final class TicketId {
    public final Long id;

    public TicketId(Long id) {
        this.id = id;
    }
}
