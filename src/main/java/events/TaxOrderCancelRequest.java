package events;

/**
 * Cancels a pending vehicle-tax order: its debt type (the path segment, in lower case) and id. Answered by TaxOrderCancelEvent or TaxOrderCancelFailure.
 */
public final class TaxOrderCancelRequest {
    public final String type;
    public final Long id;

    public TaxOrderCancelRequest(String type, Long id) {
        this.type = type;
        this.id = id;
    }
}
