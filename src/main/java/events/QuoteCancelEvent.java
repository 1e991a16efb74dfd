package events;

/**
 * The server took the QuoteCancelRequest; the quote screen then reloads the quote status.
 */
public final class QuoteCancelEvent {
    public final QuoteCancelRequest request;

    public QuoteCancelEvent(QuoteCancelRequest request) {
        this.request = request;
    }
}
