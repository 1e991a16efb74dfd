package events;

/**
 * Cancels a pending corporate order, named by its external reference (the id when it has none). Answered by CorporateCancelEvent or CorporateCancelFailure.
 */
public final class CorporateCancelRequest {
    public final Object reference;

    public CorporateCancelRequest(Object reference) {
        this.reference = reference;
    }
}
