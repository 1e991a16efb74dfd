package events;

/** Cancels an order still waiting for payment (Pix, bank slip): the order's id. */
public final class OrderCancelRequest {
    public final Long orderId;

    public OrderCancelRequest(Long orderId) {
        this.orderId = orderId;
    }
}
