package callables;

import java.util.List;

import app.builder.AttributeBuilder;

/** The model years of a VehicleYearsRequest (code 9). */
public final class VehicleYearsEvent extends AttributeBuilder {
    public final List<String> years;

    public VehicleYearsEvent(VehicleYearsRequest request, List<String> years) {
        super(request, 9);
        this.years = years;
    }
}
