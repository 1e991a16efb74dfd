package events;

/**
 * The server took the QuoteActionRequest; the quote screen then reloads the quote status.
 */
public final class QuoteActionEvent {
    public final QuoteActionRequest request;

    public QuoteActionEvent(QuoteActionRequest request) {
        this.request = request;
    }
}
