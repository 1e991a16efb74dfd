/*
 * Carries a loaded MonthlyParkingOrder tagged with a ParkingIdHolder; the constructor always
 * passes 9 to AttributeBuilder as the type, so callers cannot choose it.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingOrder;

public final class MonthlyParkingOrderLoaded extends AttributeBuilder {
    public final MonthlyParkingOrder order;

    public MonthlyParkingOrderLoaded(ParkingIdHolder parkingIdHolder, MonthlyParkingOrder monthlyParkingOrder) {
        super(parkingIdHolder, 9);
        this.order = monthlyParkingOrder;
    }
}
