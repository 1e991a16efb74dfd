package app.api.callback;

import app.builder.AttributeBuilder;

/**
 * Success event that ResponseCallback posts, carrying the request it answers and the code.
 */
public final class ProposalAccepted extends AttributeBuilder {
    public ProposalAccepted(Object request, int code) {
        super(request, code);
    }
}
