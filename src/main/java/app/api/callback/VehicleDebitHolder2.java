/*
 * Non-final wrapper around one VehicleDebitRequest, held in a final field that only the
 * constructor sets.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.VehicleDebitRequest;

public class VehicleDebitHolder2{
	public final VehicleDebitRequest vehicleDebitRequest;

	public VehicleDebitHolder2(final VehicleDebitRequest vehicleDebitRequest){
		this.vehicleDebitRequest = vehicleDebitRequest;
	}
}
