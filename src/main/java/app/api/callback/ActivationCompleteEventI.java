package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.CompleteActivation;

/**
 * Twin of the SizeHolder variant, but built from a NumberHolder; it keeps the CompleteActivation
 * and always passes AttributeBuilder the holder and 9.
 */
public final class ActivationCompleteEventI extends AttributeBuilder {

    public final CompleteActivation activation;

    public ActivationCompleteEventI(NumberHolder numberHolder, CompleteActivation activation) {
        super(numberHolder, 9);
        this.activation = activation;
    }
}
