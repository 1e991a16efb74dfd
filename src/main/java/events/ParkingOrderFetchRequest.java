package events;

/**
 * Reads a pending on-street parking order by its id, to follow its payment. Answered by ParkingOrderFetchEvent or ParkingOrderFetchFailure.
 */
public final class ParkingOrderFetchRequest {
    public final Long id;

    public ParkingOrderFetchRequest(Long id) {
        this.id = id;
    }
}
