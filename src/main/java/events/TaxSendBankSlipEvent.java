package events;

import app.builder.AttributeBuilder;

/**
 * The bank slip of a TaxSendBankSlipRequest was sent (code 9).
 */
public final class TaxSendBankSlipEvent extends AttributeBuilder {

    public TaxSendBankSlipEvent(TaxSendBankSlipRequest request) {
        super(request, 9);
    }
}
