package events;

import app.builder.AttributeBuilder;

/** The uploaded policy file was added to the vehicle (POST insurance-policy/file-import/add). */
public class PolicyUploadSuccessEvent extends AttributeBuilder {

    public PolicyUploadSuccessEvent(Object request, int code) {
        super(request, code);
    }
}
