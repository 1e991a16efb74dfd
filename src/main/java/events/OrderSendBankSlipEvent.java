package events;

import app.builder.AttributeBuilder;

/**
 * The bank slip of an OrderSendBankSlipRequest was sent (code 9).
 */
public final class OrderSendBankSlipEvent extends AttributeBuilder {

    public OrderSendBankSlipEvent(OrderSendBankSlipRequest request) {
        super(request, 9);
    }
}
