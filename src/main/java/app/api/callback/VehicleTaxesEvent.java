/*
 * Carries a VehicleTaxesCheckout plus two flags, includeFees and includeDebts, for a DebitEvent
 * source; AttributeBuilder receives the source and the constant 9, and all three values are stored
 * in final fields in constructor order.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.VehicleTaxesCheckout;

public final class VehicleTaxesEvent extends AttributeBuilder{
	public final VehicleTaxesCheckout vehicleTaxesCheckout;
	public final boolean includeFees;
	public final boolean includeDebts;

	public VehicleTaxesEvent(final DebitEvent source, final VehicleTaxesCheckout vehicleTaxesCheckout, final boolean includeFees, final boolean includeDebts){
		super(source, 9);
		this.vehicleTaxesCheckout = vehicleTaxesCheckout;
		this.includeFees = includeFees;
		this.includeDebts = includeDebts;
	}
}
