/*
 * Keeps MonthlyParkingPlans beside the IdWrapper request; that request and the fixed value 9 go to
 * AttributeBuilder's two-argument constructor.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingPlans;

public final class MonthlyParkingPlansResultEvent extends AttributeBuilder {
    public final MonthlyParkingPlans plans;
    public MonthlyParkingPlansResultEvent(IdWrapper obj, MonthlyParkingPlans plans) {
        super(obj, 9);
        this.plans = plans;
    }
}
