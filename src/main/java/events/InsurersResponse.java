package events;

import app.builder.AttributeBuilder;

import java.util.List;

/**
 * The insurers that the server lists, answering an insurer-list request (the insurance handler posts it as
 * app.api.callback.PolicyListLoaded).
 */
public class InsurersResponse extends AttributeBuilder {
    public List insurers;

    public InsurersResponse(Object request, int code) {
        super(request, code);
    }
}
