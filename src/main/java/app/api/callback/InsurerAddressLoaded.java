package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.form.InsurerAddress;

/**
 * Success event that ResponseCallback posts: the request it answers, under code 9; the handler
 * sets address to what the server sent before posting it.
 */
public final class InsurerAddressLoaded extends AttributeBuilder {
    public InsurerAddress address;

    public InsurerAddressLoaded(Object request, int code) {
        super(request, code);
    }
}
