package events;

import app.builder.AttributeBuilder;

/** The vehicle's insurance policy was fetched. */
public class PolicyFetchSuccessEvent extends AttributeBuilder {

    public PolicyFetchSuccessEvent(Object request, int code) {
        super(request, code);
    }
}
