package events;

import app.builder.AttributeBuilder;
import okhttp3.ResponseBody;

/** The vehicle's insurance policy file arrived (POST insurance-policy/download). */
public class PolicyDownloadSuccessEvent extends AttributeBuilder {

    /** The policy file's bytes; the receiver reads and closes it. */
    public ResponseBody body;

    public PolicyDownloadSuccessEvent(Object request, int code) {
        super(request, code);
    }
}
