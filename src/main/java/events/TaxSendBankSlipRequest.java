package events;

/**
 * Sends the bank slip of a pending vehicle-tax order again: its debt type (lower case) and reference. Answered by TaxSendBankSlipEvent or TaxSendBankSlipErrorEvent.
 */
public final class TaxSendBankSlipRequest {
    public final String type;
    public final Long reference;

    public TaxSendBankSlipRequest(String type, Long reference) {
        this.type = type;
        this.reference = reference;
    }
}
