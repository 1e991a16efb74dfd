package app.api.callback;

/**
 * Mutable; the no-argument form leaves both fields null until set; this is type 14's payload.
 */
public final class OrderRequest {
    public String orderCode;
    public Long amount;

    public OrderRequest() {
    }

    /** A toll tag order's status: the TAG_REQUEST checkout (orderCode, the category) of the order id (amount). */
    public OrderRequest(Long orderId) {
        this.orderCode = "TAG_REQUEST";
        this.amount = orderId;
    }
}
