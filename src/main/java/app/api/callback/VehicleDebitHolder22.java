/*
 * Final pair of a VehicleDebitRequest and a primitive confirmed flag, both fixed by the
 * constructor.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.VehicleDebitRequest;

public final class VehicleDebitHolder22 {
    public final VehicleDebitRequest debitRequest;
    public final boolean confirmed;
    public VehicleDebitHolder22(VehicleDebitRequest r, boolean c) {
        this.debitRequest = r;
        this.confirmed = c;
    }
}
