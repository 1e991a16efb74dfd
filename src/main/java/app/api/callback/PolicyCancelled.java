package app.api.callback;

import app.builder.AttributeBuilder;

/**
 * Success event that ResponseCallback posts, carrying the request it answers and the code.
 */
public final class PolicyCancelled extends events.PolicyDeleteSuccessEvent {
    public PolicyCancelled(Object request, int code) {
        super(request, code);
    }
}
