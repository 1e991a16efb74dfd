package app.api.callback;

import app.builder.AttributeBuilder;

/**
 * Success event that ResponseCallback posts, carrying the request it answers and the code.
 */
public final class UploadFinished extends events.PolicyUploadSuccessEvent {
    public UploadFinished(Object request, int code) {
        super(request, code);
    }
}
