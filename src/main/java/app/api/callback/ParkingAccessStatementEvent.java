/*
 * Carries the ParkingAccessStatement for an IntegerValue source; AttributeBuilder receives the
 * source with the constant 9, and the statement reference is kept unchanged in a final field.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessStatement;

public final class ParkingAccessStatementEvent extends AttributeBuilder{
	public final ParkingAccessStatement parkingAccessStatement;

	public ParkingAccessStatementEvent(final IntegerValue source, final ParkingAccessStatement parkingAccessStatement){
		super(source, 9);
		this.parkingAccessStatement = parkingAccessStatement;
	}
}
