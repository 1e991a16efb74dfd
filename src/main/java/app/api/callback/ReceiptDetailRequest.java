package app.api.callback;

/**
 * Sends a month's receipts by e-mail (POST history/receipt/{type}/statement): the receipts' type,
 * year, month (1 to 12) and the e-mail. Answered (sticky) by SyncEvent or
 * ReceiptDetailRequestFailure.
 */
public final class ReceiptDetailRequest {
    public final String type;
    public final int year;
    public final int month;
    public final String email;

    public ReceiptDetailRequest(String type, int year, int month, String email) {
        this.type = type;
        this.year = year;
        this.month = month;
        this.email = email;
    }
}
