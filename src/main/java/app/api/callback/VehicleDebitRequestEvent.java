/*
 * Non-final holder of one VehicleDebitRequest set at construction; the reference is stored as
 * given.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.VehicleDebitRequest;

public class VehicleDebitRequestEvent {
    public final VehicleDebitRequest debitRequest;
    public VehicleDebitRequestEvent(VehicleDebitRequest debitRequest) {
        this.debitRequest = debitRequest;
    }
}
