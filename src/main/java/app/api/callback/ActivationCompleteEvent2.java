/*
 * Result event pairing a CompleteActivation with the SizeHolder it was built from; its constructor
 * always gives AttributeBuilder that holder and 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.CompleteActivation;

public final class ActivationCompleteEvent2 extends AttributeBuilder {

    public final CompleteActivation activation;

    public ActivationCompleteEvent2(SizeHolder sizeHolder, CompleteActivation activation) {
        super(sizeHolder, 9);
        this.activation = activation;
    }
}
