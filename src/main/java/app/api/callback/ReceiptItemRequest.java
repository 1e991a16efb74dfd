package app.api.callback;

/**
 * Sends a receipt by e-mail (POST history/receipt/{type}/{id}/send): the receipt's id and type and
 * the e-mail. Answered (sticky) by QueuedEvent or ReceiptItemEditFailure.
 */
public final class ReceiptItemRequest {
    public final Long id;
    public final String type;
    public final String email;

    public ReceiptItemRequest(Long id, String type, String email) {
        this.id = id;
        this.type = type;
        this.email = email;
    }
}
