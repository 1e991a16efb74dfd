package events;

/**
 * Sends the bank slip of a pending balance order to the user's e-mail again. Answered by BalanceSendBankSlipEvent or BalanceSendBankSlipErrorEvent.
 */
public final class BalanceSendBankSlipRequest {
    public final Long reference;

    public BalanceSendBankSlipRequest(Long reference) {
        this.reference = reference;
    }
}
