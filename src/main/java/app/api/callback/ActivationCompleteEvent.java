/*
 * Pairs an ActivationOrderRequest source with its CompleteActivation result; the constructor
 * passes the source and constant 9 upward, then stores the result.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.CompleteActivation;

public final class ActivationCompleteEvent extends AttributeBuilder{
	public final CompleteActivation completeActivation;

	public ActivationCompleteEvent(final ActivationOrderRequest source, final CompleteActivation completeActivation){
		super(source, 9);
		this.completeActivation = completeActivation;
	}
}
