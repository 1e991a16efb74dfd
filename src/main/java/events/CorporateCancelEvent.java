package events;

import app.builder.AttributeBuilder;

/**
 * The corporate order of a CorporateCancelRequest was cancelled (code 9).
 */
public final class CorporateCancelEvent extends AttributeBuilder {

    public CorporateCancelEvent(CorporateCancelRequest request) {
        super(request, 9);
    }
}
