package app.api.callback;

/**
 * Mutable, with no constructor, so both fields are null until set; this is type 14's payload.
 */
public final class OrderRequest {
    public String orderCode;
    public Long amount;

}
