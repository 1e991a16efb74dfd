package events;

import app.builder.AttributeBuilder;

/** The vehicle's insurance policy was deleted (DELETE insurance-policy/{plate}). */
public class PolicyDeleteSuccessEvent extends AttributeBuilder {

    public PolicyDeleteSuccessEvent(Object request, int code) {
        super(request, code);
    }
}
