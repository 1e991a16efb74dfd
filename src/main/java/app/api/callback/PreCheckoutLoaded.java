package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.form.InsurerPreCheckout;

/**
 * Success event that ResponseCallback posts: the request it answers, under code 9; the handler
 * sets preCheckout to what the server sent before posting it.
 */
public final class PreCheckoutLoaded extends AttributeBuilder {
    public InsurerPreCheckout preCheckout;

    public PreCheckoutLoaded(Object request, int code) {
        super(request, code);
    }
}
