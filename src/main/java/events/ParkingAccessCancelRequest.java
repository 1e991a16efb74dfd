package events;

/**
 * Cancels a pending parking-access order (DELETE parking-access/order/{id}). Answered by ParkingAccessCancelEvent or ParkingAccessCancelFailure.
 */
public final class ParkingAccessCancelRequest {
    public final Long id;

    public ParkingAccessCancelRequest(Long id) {
        this.id = id;
    }
}
