/*
 * Immutable holder of one boxed Long parking id, which may be null.
 */
package app.api.callback;

public final class ParkingIdHolder {
    public final Long parkingId;

    public ParkingIdHolder(Long parkingId) {
        this.parkingId = parkingId;
    }
}
