/*
 * Immutable holder of one boxed Long order id, which may be null.
 */
package app.api.callback;

public final class OrderIdHolder {
    public final Long orderId;

    public OrderIdHolder(Long orderId) {
        this.orderId = orderId;
    }
}
