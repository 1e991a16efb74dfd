/*
 * Carries the MicroInsurance obtained for a PaymentRequest source; AttributeBuilder receives that
 * source with the constant 9, and the insurance object is kept final.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.MicroInsurance;

public final class MicroInsuranceEvent extends AttributeBuilder{
	public final MicroInsurance microInsurance;

	public MicroInsuranceEvent(final PaymentRequest source, final MicroInsurance microInsurance){
		super(source, 9);
		this.microInsurance = microInsurance;
	}
}
