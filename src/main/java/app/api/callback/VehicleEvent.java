/*
 * Carries a Vehicle for a VehicleBodyHolder source; AttributeBuilder receives the source and the
 * constant 9, and the vehicle is stored.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Vehicle;

public final class VehicleEvent extends AttributeBuilder{
	public final Vehicle vehicle;

	public VehicleEvent(final VehicleBodyHolder source, final Vehicle vehicle){
		super(source, 9);
		this.vehicle = vehicle;
	}
}
