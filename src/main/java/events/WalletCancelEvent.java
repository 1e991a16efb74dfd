package events;

import app.builder.AttributeBuilder;

/**
 * The balance order of a WalletCancelRequest was cancelled (code 9).
 */
public final class WalletCancelEvent extends AttributeBuilder {

    public WalletCancelEvent(WalletCancelRequest request) {
        super(request, 9);
    }
}
