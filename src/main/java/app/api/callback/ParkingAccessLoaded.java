/*
 * Carries a loaded ParkingAccessOrder tagged with a ContractIdHolder; the constructor always
 * passes 9 to AttributeBuilder as the type.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessOrder;

public final class ParkingAccessLoaded extends AttributeBuilder {
    public final ParkingAccessOrder order;

    public ParkingAccessLoaded(ContractIdHolder contractIdHolder, ParkingAccessOrder orderResult) {
        super(contractIdHolder, 9);
        this.order = orderResult;
    }
}
