/*
 * Immutable holder of one boxed Long reservation id, which may be null.
 */
package app.api.callback;

public final class ReservationIdHolder {
    public final Long reservationId;

    public ReservationIdHolder(Long reservationId) {
        this.reservationId = reservationId;
    }
}
