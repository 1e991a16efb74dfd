package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.ActivationOptions;

/**
 * Result event pairing activation options with the LocationPostEvent that asked for them.
 */
public final class ActivationOptionsEvent extends AttributeBuilder {

    public final ActivationOptions options;

    /**
     * Passes the request and 9 to the superclass, as sibling result events do.
     */
    public ActivationOptionsEvent(LocationPostEvent request, ActivationOptions options) {
        super(request, 9);
        this.options = options;
    }
}
