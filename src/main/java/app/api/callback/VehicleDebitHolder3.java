/*
 * Wraps only a VehicleDebitRequest in a final field set by its constructor.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.VehicleDebitRequest;

public final class VehicleDebitHolder3 {
    public final VehicleDebitRequest debitRequest;
    public VehicleDebitHolder3(VehicleDebitRequest r) { this.debitRequest = r; }
}
