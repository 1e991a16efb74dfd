package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.form.InsurerProcessing;

/**
 * Success event that ResponseCallback posts: the request it answers, under code 9; the handler
 * sets processing to what the server sent before posting it.
 */
public final class InsurerProcessingLoaded extends AttributeBuilder {
    public InsurerProcessing processing;

    public InsurerProcessingLoaded(Object request, int code) {
        super(request, code);
    }
}
