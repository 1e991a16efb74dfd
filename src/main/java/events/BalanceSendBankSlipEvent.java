package events;

import app.builder.AttributeBuilder;

/**
 * The bank slip of a BalanceSendBankSlipRequest was sent (code 9).
 */
public final class BalanceSendBankSlipEvent extends AttributeBuilder {

    public BalanceSendBankSlipEvent(BalanceSendBankSlipRequest request) {
        super(request, 9);
    }
}
