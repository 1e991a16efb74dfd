package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.form.DirectDebitCheckout;

/**
 * Success event that ResponseCallback posts: the request it answers, under code 9; the handler
 * sets checkout to what the server sent before posting it.
 */
public final class DirectDebitCheckoutLoaded extends AttributeBuilder {
    public DirectDebitCheckout checkout;

    public DirectDebitCheckoutLoaded(Object request, int code) {
        super(request, code);
    }
}
