package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.form.FormPorto;

/**
 * Success event that ResponseCallback posts: the request it answers, under code 9; the handler
 * sets form to what the server sent before posting it.
 */
public final class FormPortoLoaded extends AttributeBuilder {
    public FormPorto form;

    public FormPortoLoaded(Object request, int code) {
        super(request, code);
    }
}
