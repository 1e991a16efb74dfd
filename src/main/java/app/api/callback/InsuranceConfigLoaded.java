package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.Map;

/**
 * Success event that ResponseCallback posts: the request it answers, under code 9; the handler
 * sets values to what the server sent before posting it.
 */
public final class InsuranceConfigLoaded extends AttributeBuilder {
    public Map values;

    public InsuranceConfigLoaded(Object request, int code) {
        super(request, code);
    }
}
