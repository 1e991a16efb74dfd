/*
 * Carries a CompleteActivation for an ActivationParamsRequest source, handing the source and
 * constant 9 to AttributeBuilder before storing it.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.CompleteActivation;

public final class ActivationEvent extends AttributeBuilder{
	public final CompleteActivation activation;

	public ActivationEvent(final ActivationParamsRequest source, final CompleteActivation activation){
		super(source, 9);
		this.activation = activation;
	}
}
