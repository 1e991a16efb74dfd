/*
 * Immutable holder of one boxed Long ticket id, which may be null.
 */
package app.api.callback;

public final class TicketIdHolder {
    public final Long ticketId;

    public TicketIdHolder(Long ticketId) {
        this.ticketId = ticketId;
    }
}
