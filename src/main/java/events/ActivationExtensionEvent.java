package events;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Activation;

/**
 * The extension bought for the screen's ActivationParamsRequest: the activation, whose pending
 * order the payment screen then follows.
 */
public final class ActivationExtensionEvent extends AttributeBuilder {

    public final Activation result;

    public ActivationExtensionEvent(Object request, Activation result) {
        super(request, 9);
        this.result = result;
    }
}
