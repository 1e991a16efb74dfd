/*
 * Pairs a vehicle debit request with a primitive long amount; only the request may be null.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.VehicleDebitRequest;

public final class VehicleDebitWithAmount {
    public final VehicleDebitRequest request;
    public final long amount;

    public VehicleDebitWithAmount(VehicleDebitRequest request, long amount) {
        this.request = request;
        this.amount = amount;
    }
}
