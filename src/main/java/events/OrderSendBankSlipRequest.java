package events;

/**
 * Sends the bank slip of a pending order again (POST order/{id}/resend-invoice). Answered by OrderSendBankSlipEvent or OrderSendBankSlipErrorEvent.
 */
public final class OrderSendBankSlipRequest {
    public final Long reference;

    public OrderSendBankSlipRequest(Long reference) {
        this.reference = reference;
    }
}
