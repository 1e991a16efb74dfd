/*
 * Carries the ActivationFunds obtained for an ActivationRequest source; AttributeBuilder receives
 * the source and constant 9, and the funds object is stored.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.ActivationFunds;

public final class ActivationFundsEvent extends AttributeBuilder{
	public final ActivationFunds activationFunds;

	public ActivationFundsEvent(final ActivationRequest source, final ActivationFunds activationFunds){
		super(source, 9);
		this.activationFunds = activationFunds;
	}
}
