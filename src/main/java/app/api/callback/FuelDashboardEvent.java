/*
 * Carries a FuelControlDashboard for a CountNameEvent source; the constructor hands the source and
 * constant 9 to AttributeBuilder, then stores the dashboard reference.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.FuelControlDashboard;

public final class FuelDashboardEvent extends AttributeBuilder{
	public final FuelControlDashboard fuelControlDashboard;

	public FuelDashboardEvent(final CountNameEvent source, final FuelControlDashboard fuelControlDashboard){
		super(source, 9);
		this.fuelControlDashboard = fuelControlDashboard;
	}
}
