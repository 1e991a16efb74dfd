package events;

/**
 * Cancels a pending on-street parking order by its id. Answered by ParkingCancelEvent or ParkingCancelFailure.
 */
public final class ParkingCancelRequest {
    public final Long id;

    public ParkingCancelRequest(Long id) {
        this.id = id;
    }
}
