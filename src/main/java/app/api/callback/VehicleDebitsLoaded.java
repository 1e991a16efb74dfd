/*
 * Carries loaded VehicleDebits and an includeCharges flag, tagged with a DebitViewModel; the
 * constructor always passes 9 to AttributeBuilder as the type, and both fields are final.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.VehicleDebits;

public final class VehicleDebitsLoaded extends AttributeBuilder {
    public final VehicleDebits debits;
    public final boolean includeCharges;

    public VehicleDebitsLoaded(DebitViewModel debitViewModel, VehicleDebits vehicleDebits, boolean includeCharges) {
        super(debitViewModel, 9);
        this.debits = vehicleDebits;
        this.includeCharges = includeCharges;
    }
}
